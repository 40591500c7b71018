/*
 * Loads interstitial and rewarded ads using unit ids from string resources and hands each loaded
 * ad to the caller through onLoaded. When a shown ad is dismissed, its callback starts a fresh
 * load with the same callbacks, so the caller receives a new ad object each cycle and should
 * replace the one it held. Failed loads are only logged and not retried, so onLoaded is not called
 * then. requestTestAds sets a global request configuration that names testIds as test devices.
 */
package com.quavidex.homeworkhelper.util.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.quavidex.homeworkhelper.R

/**
 * Device ids passed to setTestDeviceIds by requestTestAds.
 */
val testIds= listOf("69E9CD5C5B1584BCB578E0EA05984CDA","0D92643233378FF27971C49CC3A7B5AD")

//a new interstitial ad is loaded after the shown one is dismissed
fun Activity.loadInterstitial(onDismissed:(()->Unit)?=null,onLoaded:(InterstitialAd)->Unit){
    InterstitialAd.load(
        this,
        getString(R.string.interstitial),
        AdRequest.Builder().build(),
        object:InterstitialAdLoadCallback(){
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("MainActivity_logs", loadAdError.message)
            }

            // The dismissal callback is attached only to a successfully loaded ad, so the reload
            // chain stops after the first failed load.
            override fun onAdLoaded(ad: InterstitialAd) {
                onLoaded(ad)

                ad.fullScreenContentCallback=object :FullScreenContentCallback(){
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdShowedFullScreenContent()

                        onDismissed?.invoke()
                        Log.d("MainActivity_logs", "interstitial ad dismissed and reloaded")
                        // The reload passes both callbacks on, so onDismissed runs for every
                        // dismissal, not only the first.
                        this@loadInterstitial.loadInterstitial(onDismissed, onLoaded)
                    }
                }
            }
        }
    )
}

fun Activity.loadRewardedAd(onLoaded: (RewardedAd) -> Unit){
    RewardedAd.load(
        this,
        getString(R.string.rewarded),
        AdRequest.Builder().build(),
        object : RewardedAdLoadCallback(){
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("MainActivity_logs",loadAdError.message)
            }

            override fun onAdLoaded(ad: RewardedAd) {
                onLoaded(ad)

                ad.fullScreenContentCallback=object : FullScreenContentCallback(){
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        Log.d("MainActivity_logs", "rewarded ad dismissed and reloaded")
                        // Only onLoaded is passed on, since the rewarded loader takes no dismissal
                        // callback.
                        this@loadRewardedAd.loadRewardedAd(onLoaded)
                    }
                }
            }
        }
    )
}

fun requestTestAds(){

    // This applies to ad requests made after this call, so it must run before the loaders for
    // their requests to count as test requests.
    val config = RequestConfiguration.Builder().setTestDeviceIds(testIds)
        .build()
    MobileAds.setRequestConfiguration(config)
}
