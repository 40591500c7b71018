package com.quavidex.homeworkhelper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.quavidex.homeworkhelper.di.AppModule
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode

class App: Application(), Application.ActivityLifecycleCallbacks, LifecycleEventObserver {


    companion object{
        lateinit var appModule: AppModule
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before anything else in onCreate so later code that reads App.appModule finds
        // it set.
        appModule=AppModule(this)


        Qonversion.initialize(
            QonversionConfig.Builder(
                this,
                getString(R.string.qonversion_project_key),
                QLaunchMode.SubscriptionManagement
            ).build()
        )

        // The activity callbacks track which activity to show an ad in; the process observer
        // decides when to show it.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The manager is created last; a callback that read it before this point would throw, as
        // the property is lateinit.
        appOpenAdManager= AppOpenAdManager()

    }


    private var currentActivity: Activity? = null
    private lateinit var appOpenAdManager: AppOpenAdManager

    override fun onActivityCreated(p0: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Keep the activity that was current before an ad started showing.

        if (!appOpenAdManager.isShowingAd)
            // While an ad is showing, the ad's own activity is not stored, so the next show
            // targets an app activity.
            currentActivity = activity
    }

    override fun onActivityResumed(p0: Activity) {
    }

    override fun onActivityPaused(p0: Activity) {
    }

    override fun onActivityStopped(p0: Activity) {
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityDestroyed(p0: Activity) {
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_START of the whole process means the app came to the foreground, not that one
        // activity started.
        if (event == Lifecycle.Event.ON_START) {
            currentActivity?.let {
                // With no activity started yet nothing is shown and no load is begun.
                appOpenAdManager.showAdIfAvailable(it) { }
            }
        }
    }

    inner class AppOpenAdManager {


        var appOpenAd: AppOpenAd? = null
        var isLoadingAd = false
        var isShowingAd = false

        var LOG_TAG="AppOpenAd"

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        fun loadAd(context: Context) {
            // Do not load ad if there is an unused ad or one is already loading.

            if (isLoadingAd || isAdAvailable()) {
                return
            }

            // Set before the request so a second call during the load returns early instead of
            // loading twice.
            isLoadingAd = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(context,getString(R.string.app_open),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {

                    // Clearing the flag lets a later showAdIfAvailable call retry the load.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d(LOG_TAG, loadAdError.message)
                        isLoadingAd = false

                    }

                    override fun onAdLoaded(ad: AppOpenAd) {
                        Log.d(LOG_TAG, "Ad was loaded.")
                        appOpenAd = ad
                        isLoadingAd = false

                    }
                })
        }


        /** Check if ad exists and can be shown. */
        private fun isAdAvailable(): Boolean {
            return appOpenAd != null
        }

        /**
         * The listener is called on every path except the early return while an ad is already
         * showing.
         */
        fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: Function0<Unit>) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.")
                return
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.")
                // The listener runs at once so the caller is never held waiting for a load.
                onShowAdCompleteListener()
                loadAd(activity)
                return
            }


            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.

                    // Set the reference to null so isAdAvailable() returns false.
                    Log.d(LOG_TAG, "Ad dismissed fullscreen content.")
                    // Each ad is shown once; clearing it makes the next show wait for a fresh
                    // load.
                    appOpenAd = null
                    isShowingAd = false

                    onShowAdCompleteListener()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    Log.d(LOG_TAG, adError.message)
                    appOpenAd = null
                    isShowingAd = false


                    onShowAdCompleteListener()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d(LOG_TAG, "Ad showed fullscreen content.")
                }
            }
            // Set before show so activity starts caused by the ad do not replace currentActivity.
            isShowingAd = true
            appOpenAd?.show(activity)
        }
    }
}
