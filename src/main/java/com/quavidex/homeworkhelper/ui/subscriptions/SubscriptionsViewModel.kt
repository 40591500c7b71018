/*
 * Holds the chosen plan and the screen state for the subscription screen, and drives the purchase
 * through SubscriptionsRepository. subscribe sets LOADING, then calls the weekly or the monthly
 * repository method. The repository callbacks move state to SUCCESS or to an error state.
 */
package com.quavidex.homeworkhelper.ui.subscriptions

import android.app.Activity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.quavidex.homeworkhelper.repositories.subscription.SubscriptionsRepository
import com.quavidex.homeworkhelper.util.screen.ScreenState
import com.quavidex.homeworkhelper.util.screen.errorState

class SubscriptionsViewModel(
    private val subscriptionsRepository: SubscriptionsRepository
):ViewModel() {

    /**
     * 0 selects weekly; subscribe and subscriptionName treat every other value, including the
     * default 1, as monthly.
     */
    var selectedSubscription by mutableIntStateOf(1)
    var state by mutableStateOf(ScreenState.IDLE)

    fun subscribe(
        activity: Activity,
        onSuccess:(State:Boolean)->Unit
    ){

        // Set before the repository call so the progress dialog shows while the purchase is
        // pending. On success, state becomes SUCCESS before the caller's callback runs.
        state = ScreenState.LOADING

        if (selectedSubscription==0)
            subscriptionsRepository.subscribeToWeekly(activity,
                onSuccess = { subState->
                    state = ScreenState.SUCCESS
                    onSuccess(subState)
                },
                onFailure = { e->
                    state = errorState(e)
                }
            )
        else
            subscriptionsRepository.subscribeToMonthly(activity,
                onSuccess = {subState->
                    state = ScreenState.SUCCESS
                    onSuccess(subState)
                },
                onFailure = { e->
                    state = errorState(e)
                }
            )
    }

    val subscriptionName: String get() = if (selectedSubscription==0) "weekly" else "monthly"
}
