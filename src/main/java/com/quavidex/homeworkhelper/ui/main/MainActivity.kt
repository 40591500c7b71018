/*
 * Hosts the app's Compose screen tree. It ties a MainViewModel built from App.appModule to
 * navigation, file pickers, dialogs and ads. onCreate first sets content, which creates the
 * NavHostController and registers both pickers before MainContent draws. It then gathers ad
 * consent and starts the Mobile Ads SDK when ads may be requested. The pickers set the view
 * model's loading flag before launching, and their results feed text extraction or the PDF path;
 * ad objects sit in mutable fields that load callbacks fill and the show methods read.
 */
package com.quavidex.homeworkhelper.ui.main

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.ui.theme.AppTheme
import com.quavidex.homeworkhelper.util.viewModelFactory
import com.quavidex.homeworkhelper.util.ads.loadInterstitial
import com.quavidex.homeworkhelper.util.ads.loadRewardedAd
import com.quavidex.homeworkhelper.util.screen.Screen
import com.quavidex.homeworkhelper.util.screen.ScreenState
import com.quavidex.homeworkhelper.util.ui.ProgressDialog
import com.quavidex.homeworkhelper.util.ui.FailureDialog
import com.quavidex.homeworkhelper.util.ui.topAppColor

class MainActivity : ComponentActivity() {

    /**
     * Assigned inside setContent, so any navigate call made before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nav:NavHostController

    /**
     * Both launchers are assigned during composition by InitializePickers, so openImageChooser and
     * openPDFChooser must only run after setContent has composed.
     */
    private lateinit var imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>
    private lateinit var pdfPickerLauncher: ManagedActivityResultLauncher<String, Uri?>

    /**
     * The factory runs only when no MainViewModel exists for this activity, so the instance and
     * its state survive configuration changes.
     */
    val mainVm:MainViewModel by viewModels {
        viewModelFactory {
            with(App.appModule){
                MainViewModel(
                    applicationContext,
                    pdfRepositories,
                    homeworksRepository,
                    textExtractor,
                    userRepositories,
                    subscriptionsRepository
                )
            }
        }
    }

    @Composable
    private fun InitializePickers(){
        // The launcher is remembered across recompositions, so each recomposition stores the same
        // registered instance again.
        imagePickerLauncher= rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->

            mainVm.setLoading(false)
            // Loading is cleared before the null check, so cancelling the picker still removes the
            // progress dialog opened by openImageChooser.
            uri?:return@rememberLauncherForActivityResult
            // Extraction runs only when keys is non-null; otherwise the picked image is dropped
            // without any message.
            mainVm.keys?.let {
                Log.d("MainActivity", "wtf")
                mainVm.extractTextFromImage(uri,it)
            }

        }

        // The uri is passed to setPdf unchanged, including null when the picker is cancelled.
        pdfPickerLauncher= rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            mainVm.setPdf(uri)
        }

    }

    @Composable
    private fun MainContent(){

        Scaffold(
            containerColor = topAppColor(),
            contentColor = MaterialTheme.colorScheme.onBackground
        ) {

            MainNavHost(this@MainActivity)

            // The early returns mean that, while loading or showing an error, none of the dialogs
            // below are drawn, though MainNavHost still is.
            if (mainVm.state==ScreenState.LOADING) {
                ProgressDialog()
                return@Scaffold
            }
            else if (mainVm.state==ScreenState.ERROR) {
                // Resetting to IDLE on dismiss lets the name, credits and large-document dialogs
                // render on the next recomposition.
                FailureDialog(
                    mainVm.state.message,
                    onDismiss = {
                        mainVm.state = ScreenState.IDLE
                    }
                )
                return@Scaffold
            }


            //show dialog for entering homework name
            mainVm.PDF?.let {

                // Dismissing clears both PDF and the loading flag set by openPDFChooser, which
                // hides this dialog again.
                HomeworkNameDialog(
                    onDismiss = {
                        mainVm.PDF = null
                        mainVm.setLoading(false)
                    },
                    onConfirm = {
                        mainVm.uploadPDF(it)
                    }
                )

            }

            // Each action also clears showCreditsDialog, so the dialog closes after navigating or
            // after the rewarded ad is shown.
            if (mainVm.showCreditsDialog)
                CreditsDialog(
                    moveToSubscribe = {
                        nav.navigate(Screen.Subscriptions.route)
                        mainVm.showCreditsDialog = false
                    },
                    moveToWatchAd = {
                        showRewarded()
                        mainVm.showCreditsDialog = false
                    },
                    onDismiss = {
                        mainVm.showCreditsDialog = false
                    }
                )

            if (mainVm.largeDocsDialog)
                LargeDocsDialog(
                    onSubscribeClick = {
                        nav.navigate(Screen.Subscriptions.route)
                        mainVm.largeDocsDialog = false
                    },
                    onDismiss = {
                        mainVm.largeDocsDialog = false
                    }
                )

        }

    }


    /**
     * The rewarded ad is loaded for every user, while the interstitial and banner are loaded only
     * when no subscription is active at the moment initialization completes.
     */
    private fun initAds(){

        MobileAds.initialize(this){

            loadRewardedAd {
                rewardedAd=it
            }

            if (!mainVm.subscriptionIsActive) { //user is not premium, show ads
                loadInterstitial {
                    interstitialAd=it
                }

                bannerRequest=AdRequest.Builder().build()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {

            nav= rememberNavController()

            InitializePickers()

            AppTheme {

                // Set on each recomposition of the themed content, so the status bar follows the
                // current top bar color.
                window.statusBarColor=topAppColor().toArgb()

                MainContent()

            }

        }

        // Runs after setContent, so a consent error set on mainVm can be shown through the
        // FailureDialog.
        requestConsent()

        if (App.appModule.consentManager.canRequestAds)
            initAds()

    }

    fun openImageChooser(){
        // Loading is set before launch, so ProgressDialog covers the screen while the picker is
        // open.
        mainVm.setLoading(true)
        imagePickerLauncher.launch("image/*")
    }

    fun openPDFChooser(){
        mainVm.setLoading(true)
        pdfPickerLauncher.launch("*/*")
    }

    //our interstitial ad
    var interstitialAd: InterstitialAd?=null

    /**
     * Stays null until loadRewardedAd delivers an ad; while it is null, showRewarded shows the
     * error message instead.
     */
    var rewardedAd: RewardedAd?=null

    //banner request
    var bannerRequest by mutableStateOf<AdRequest?>(null)



    /**-----------------------------ADS CONSENT -----------------------------------------**/
    private fun requestConsent(){
        // A non-null error is routed to the view model's error state.
        App.appModule.consentManager.gatherConsent(this) {
            if (it != null) {
                mainVm.setError(it.message)
            }
        }

        // Checked right after gatherConsent returns, using whatever consent state exists at that
        // moment.
        if (App.appModule.consentManager.canRequestAds)
            initAds()

    }

    fun showConsentForm(){
        App.appModule.consentManager.showPrivacyOptionsForm(this){ error ->
            error?.apply {
                mainVm.setError(message)
            }
            // initAds is called whether or not the form returned an error, if ads may still be
            // requested.
            if (App.appModule.consentManager.canRequestAds)
                initAds()
        }
    }


    /**-----------------------------ADS ACTIONS -----------------------------------------**/

    fun showInterstitial(){
        // Subscribers never see an interstitial, even one that was loaded before they subscribed.
        if (!mainVm.subscriptionIsActive)
            interstitialAd?.show(this)
    }

    fun showRewarded(){

        // Credits are added only in the reward callback. The ?: branch runs only when rewardedAd
        // is null, because show returns Unit otherwise.
        rewardedAd?.show(this){ //reward the user
            mainVm.increaseCredits()
        }?: apply {
            mainVm.setError(
                "We couldn't deliver ads. " +
                        "This could happen if you didn't consent to the personal data form above.\n" +
                        "If you want to watch ads for credits, please consent.\n" +
                        "If you did consent, and you still receive this message, " +
                        "please close and re-open the app"
            )
        }

    }

}
