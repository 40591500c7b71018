/*
 * Runs onboarding account creation: state becomes LOADING, the repository creates the account,
 * failure turns state into an error, and success only calls the caller's callback, leaving state
 * at LOADING.
 */
package com.quavidex.homeworkhelper.ui.onBoarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.quavidex.homeworkhelper.repositories.user.UserRepositories
import com.quavidex.homeworkhelper.util.screen.ScreenState
import com.quavidex.homeworkhelper.util.screen.errorState

class OnBoardingViewModel(
    private val userRepositories: UserRepositories
) : ViewModel(){
    /**
     * Compose snapshot state, so any screen reading it recomposes on each change.
     */
    var state by mutableStateOf(ScreenState.IDLE)

    fun createAccount(onSuccess: () -> Unit){
        state = ScreenState.LOADING
        // createUserAccount is a function-typed property: (onSuccess, onFailure)
        userRepositories.createUserAccount(
            { onSuccess() },
            { state = errorState(it) }
        )
    }
}
