// Stand-in for Qonversion's Android SDK entry point (the billing service), answering as for a user who hasn't
// paid: products "weekly" and "monthly" exist, no entitlement is active and a purchase is not made. Only a
// test may grant the "premium" entitlement, through grantPremiumForTest(), which nothing in the app calls.
// initialize() makes the shared instance for the current Application (android.app.ActivityThread
// .currentApplication()), so each Robolectric test, which creates a fresh Application, starts unpaid.
// Callbacks run on the main thread.
package com.qonversion.android.sdk

import android.app.Activity
import android.app.ActivityThread
import android.os.Handler
import android.os.Looper
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionProductsCallback

class Qonversion private constructor(private val config: QonversionConfig) {

    private val app = ActivityThread.currentApplication()
    private var premium = false

    companion object {
        private var instance: Qonversion? = null

        @JvmStatic
        val shared: Qonversion
            @Synchronized get() = instance?.takeIf { it.app === ActivityThread.currentApplication() }
                ?: error("Qonversion has not been initialized. Call Qonversion.initialize first.")

        @JvmStatic
        @Synchronized
        fun initialize(config: QonversionConfig): Qonversion = Qonversion(config).also { instance = it }

        /** Stand-in only: from now on the current Application's user holds an active "premium" entitlement. */
        fun grantPremiumForTest() {
            shared.premium = true
        }
    }

    fun products(callback: QonversionProductsCallback) {
        val products = listOf(QProduct("weekly", "weekly"), QProduct("monthly", "monthly"))
        onMain { callback.onSuccess(products.associateBy { it.qonversionID }) }
    }

    fun checkEntitlements(callback: QonversionEntitlementsCallback) {
        onMain { callback.onSuccess(entitlements(null)) }
    }

    fun purchase(context: Activity, product: QProduct, callback: QonversionEntitlementsCallback) {
        onMain {
            if (premium) callback.onSuccess(entitlements(product))
            else callback.onError(QonversionError("The purchase was not made: billing is not available."))
        }
    }

    private fun entitlements(product: QProduct?): Map<String, QEntitlement> =
        if (premium) mapOf("premium" to QEntitlement("premium", product?.qonversionID, true)) else emptyMap()

    private fun onMain(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
