/*
 * Implements the subscription contract with fixed answers and no SDK calls: never subscribed, a
 * monthly purchase always fails, and a weekly purchase always succeeds with premium true.
 */
package com.quavidex.homeworkhelper.repositories.subscription

import android.app.Activity

class SubscriptionsRepositoryMock: SubscriptionsRepository {
    override fun checkIfSubscribed(onSuccess: (Boolean) -> Unit, onFailure: (String) -> Unit) {
        onSuccess(false)
    }

    override fun subscribeToMonthly(
        activity: Activity,
        onSuccess: (Boolean) -> Unit,
        onFailure: (String) -> Unit
    ) {
        onFailure("You're broke")
    }

    override fun subscribeToWeekly(
        activity: Activity,
        onSuccess: (Boolean) -> Unit,
        onFailure: (String) -> Unit
    ) {
        onSuccess(true)
    }
}
