/*
 * Callback-based contract for checking and buying subscriptions; each method reports a Boolean
 * premium state through onSuccess or a message through onFailure.
 */
package com.quavidex.homeworkhelper.repositories.subscription

import android.app.Activity

interface SubscriptionsRepository {
    fun checkIfSubscribed(
        onSuccess:(Boolean)->Unit,
        onFailure:(String)->Unit
    )
    fun subscribeToMonthly(
        activity:Activity,
        onSuccess:(Boolean)->Unit,
        onFailure: (String) -> Unit
    )
    fun subscribeToWeekly(
        activity:Activity,
        onSuccess:(Boolean)->Unit,
        onFailure: (String) -> Unit
    )
}
