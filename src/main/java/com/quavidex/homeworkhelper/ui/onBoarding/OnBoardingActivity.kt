/*
 * Runs the on-boarding flow: a horizontal pager shows one page per entry of OnBoardingItem.items,
 * above a footer that drives paging. The footer's finish action asks the view model to create an
 * account and, when its callback fires, opens MainActivity and closes this screen. The feedback
 * action opens an external link. The view model's state chooses an overlay: a progress dialog
 * while loading, or a failure dialog whose dismissal resets the state to idle. Each onStart skips
 * the flow entirely when Firebase already reports a signed-in user.
 */
package com.quavidex.homeworkhelper.ui.onBoarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.ui.theme.AppTheme
import com.quavidex.homeworkhelper.util.openFeedbackLink
import com.quavidex.homeworkhelper.util.screen.ScreenState
import com.quavidex.homeworkhelper.util.ui.FailureDialog
import com.quavidex.homeworkhelper.util.ui.ProgressDialog
import com.quavidex.homeworkhelper.util.viewModelFactory

class OnBoardingActivity : ComponentActivity() {

    private val onBoardingList= OnBoardingItem.items
    private val vm:OnBoardingViewModel by viewModels {viewModelFactory{ OnBoardingViewModel(App.appModule.userRepositories) }}


    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun OnBoarding(){
        val pagerState= rememberPagerState(pageCount = {onBoardingList.size})
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the pager all height the footer does not use, keeping the footer at
            // the bottom.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) {
                OnBoardingPagerItem(onBoardingItem = onBoardingList[it])
            }
            OnBoardingFooter(
                state = pagerState,
                onFinish = {
                    vm.createAccount {
                        openMainActivity()
                    }
                },
                onFeedback = {
                    openFeedbackLink(this@OnBoardingActivity)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                window.statusBarColor=MaterialTheme.colorScheme.background.toArgb()
                Surface(color = MaterialTheme.colorScheme.background) {
                    OnBoarding()
                    // Dialogs are emitted after OnBoarding, so they draw over the pager.
                    if (vm.state==ScreenState.LOADING)ProgressDialog()
                    if (vm.state==ScreenState.ERROR) FailureDialog(vm.state.message) { vm.state = 
                        ScreenState.IDLE
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (Firebase.auth.currentUser!=null){openMainActivity()}
    }

    private fun openMainActivity(){
        startActivity(Intent(this, MainActivity::class.java))
        // finish() drops this activity, so pressing Back in MainActivity does not return to
        // on-boarding.
        finish()
    }
}
