/*
 * Checks and buys subscriptions through the Qonversion SDK, treating the user as premium when the
 * "premium" entitlement is active. checkIfSubscribed loads products into the shared map and also
 * checks entitlements. The subscribe methods look products up in that map, so a purchase can start
 * only after a products load has succeeded.
 */
package com.quavidex.homeworkhelper.repositories.subscription

import android.app.Activity
import android.util.Log
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionProductsCallback

class SubscriptionsRepositoryImpl:SubscriptionsRepository{
    /**
     * Filled only by a successful products callback; while it is empty, both subscribe methods
     * fail at once with the dashboard message.
     */
    var products: Map<String, QProduct> = mapOf()

    override fun checkIfSubscribed(onSuccess: (Boolean) -> Unit, onFailure: (String) -> Unit) {

        // The products request and the entitlement check below are issued one after the other
        // without waiting, so onSuccess may run before products is filled.
        Qonversion.shared.products(object : QonversionProductsCallback {
            override fun onSuccess(products: Map<String, QProduct>) {
                Log.d("SubscriptionsRepository",products.toString())
                this@SubscriptionsRepositoryImpl.products = products
            }

            // A product load error is only logged and never reaches onFailure, so the caller sees
            // just the entitlement result.
            override fun onError(error: QonversionError) {
                Log.d("SubscriptionsRepository",error.description)

            }
        })

        Qonversion.shared.checkEntitlements(object : QonversionEntitlementsCallback {
            override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                // A missing "premium" key makes isActive null, and null == true is false, so
                // absent and inactive entitlements both report false.
                val isPremium = entitlements["premium"]?.isActive == true
                onSuccess.invoke(isPremium)
            }

            override fun onError(error: QonversionError) {
                onFailure.invoke(error.description)
            }
        })

    }

    override fun subscribeToMonthly(
        activity: Activity,
        onSuccess: (Boolean) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // A null here, for example when no products load has succeeded yet, sends the dashboard
        // message instead of opening a purchase.
        val monthlyProduct= products["monthly"]
        if (monthlyProduct==null)
            onFailure.invoke("Please check your products in your Qonversion dashboard")
        else
        Qonversion.shared.purchase(
            activity,
            monthlyProduct,
            object : QonversionEntitlementsCallback {
                override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                    val isPremium = entitlements["premium"]?.isActive == true
                    onSuccess.invoke(isPremium)
                }

                override fun onError(error: QonversionError) = onFailure(error.description)
            }
        )
    }

    override fun subscribeToWeekly(
        activity: Activity,
        onSuccess: (Boolean) -> Unit,
        onFailure: (String) -> Unit
    ) {
        val weeklyProduct= products["weekly"]
        if (weeklyProduct==null){
            onFailure.invoke("Please check your products in your Qonversion dashboard")
        }else
        Qonversion.shared.purchase(
            activity,
            weeklyProduct,
            object : QonversionEntitlementsCallback {
                override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                    val isPremium = entitlements["premium"]?.isActive == true
                    onSuccess.invoke(isPremium)
                }

                override fun onError(error: QonversionError) = onFailure(error.description)
            }
        )
    }



}
