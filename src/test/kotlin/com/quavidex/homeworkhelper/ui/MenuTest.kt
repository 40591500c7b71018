/*
 * Robolectric tests for the home screen's menu, credits earned from rewarded ads, interstitials,
 * the app open ad and the privacy options. Most tests go through mainScreen, which stores one
 * homework so the top bar and its icons show. Icons are then clicked by their index beside the app
 * name, with 1 opening the menu and 0 closing it. Credits are checked both on screen and in the
 * user's Firestore document, ads through the activity's ad fields and InterstitialAd's shown
 * count, and the app open ad through its "AppOpenAd" log lines.
 */
package com.quavidex.homeworkhelper.ui

import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.qonversion.android.sdk.Qonversion
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.repositories.user.User
import com.quavidex.homeworkhelper.testing.click
import com.quavidex.homeworkhelper.testing.clickIconBeside
import com.quavidex.homeworkhelper.testing.hasText
import com.quavidex.homeworkhelper.testing.prepareBackend
import com.quavidex.homeworkhelper.testing.settle
import com.quavidex.homeworkhelper.testing.signIn
import com.quavidex.homeworkhelper.testing.startMainActivity
import com.quavidex.homeworkhelper.testing.waitForText
import com.quavidex.homeworkhelper.testing.waitUntil
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.ui.onBoarding.OnBoardingActivity
import com.quavidex.homeworkhelper.util.ads.loadInterstitial
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The menu, earning credits, ads and consent. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * The top bar's title, used to find the menu icons beside it.
     */
    private val appName = "Homework Helper"

    /** A signed-in user with one homework (so the home screen has its top bar) on the main screen. */
    private fun mainScreen(): MainActivity {
        prepareBackend()
        signIn()
        runBlocking { App.appModule.homeworksRepository.new("Algebra", "https://files.test/algebra.pdf", "src_1") }
        return startMainActivity().apply { waitForText("Algebra") }
    }

    private fun MainActivity.openMenu() {
        clickIconBeside(appName, 1)
        waitForText("Manage subscriptions")
    }

    /**
     * Finds the user's document by its "id" field, not by document key, and expects exactly one
     * match.
     */
    private fun storedCredits() = FirebaseFirestore.getInstance().collection("users")
        .whereEqualTo("id", FirebaseAuth.getInstance().uid).get().result.documents.single().toObject(User::class.java)!!.credits

    @Test
    fun menuShowsCreditsAndEarnCreditsRaisesThem() {
        val activity = mainScreen()
        assertNotNull("interstitial", activity.interstitialAd)
        assertNotNull("banner request", activity.bannerRequest)
        activity.openMenu()
        // A new user starts with 5 credits.
        activity.waitForText("Credits: 5")

        activity.click("Earn Credits")
        // One watched rewarded ad adds one credit, both on screen and in Firestore.
        activity.waitForText("Credits: 6")
        assertEquals(6, storedCredits())

        activity.click("Feedback")
        val feedback = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, feedback.action)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", feedback.dataString)

        activity.clickIconBeside(appName, 0)
        activity.waitForText("Algebra")
        // Icon 0 beside the app name closes the menu.
        assertFalse(activity.hasText("Earn Credits"))

        activity.openMenu()
        activity.click("Manage subscriptions")
        activity.waitForText("Subscribe Now")
    }

    @Test
    fun withNoAdLoadedEarnCreditsSaysWhyAndPrivacyOptionsInitialisesAds() {
        val activity = mainScreen()
        activity.openMenu()
        // With no rewarded ad loaded, Earn Credits shows an explanation and the stored credits
        // stay at 5.
        activity.rewardedAd = null
        activity.click("Earn Credits")
        activity.waitForText("We couldn't deliver ads.")
        activity.click("Got it")
        assertEquals(5, storedCredits())

        activity.click("Privacy Options")
        // Privacy Options leads to a rewarded ad being loaded, after which earning works again.
        activity.waitUntil("a rewarded ad") { activity.rewardedAd != null }
        activity.click("Earn Credits")
        activity.waitForText("Credits: 6")
    }

    @Test
    fun subscriberGetsTheRewardedAdButNoInterstitial() {
        prepareBackend()
        signIn()
        Qonversion.grantPremiumForTest()
        val activity = startMainActivity()
        activity.waitUntil("a rewarded ad") { activity.rewardedAd != null }
        assertTrue(activity.mainVm.subscriptionIsActive)
        // For a subscriber, asking for an interstitial shows none.
        activity.showInterstitial()
        activity.settle()
        assertEquals(0, InterstitialAd.getShownCount())
    }

    @Test
    fun everyDismissedInterstitialIsReportedAcrossReloads() {
        val activity = mainScreen()
        var dismissed = 0
        var ad: InterstitialAd? = null
        // The first lambda counts dismissals, and the second receives each loaded ad, including
        // the ad loaded again after each dismissal.
        activity.loadInterstitial({ dismissed++ }) { ad = it }
        repeat(2) {
            activity.waitUntil("an interstitial") { ad != null }
            ad!!.show(activity)
            // Clearing ad makes the next waitUntil wait for the ad loaded after this one was
            // dismissed.
            ad = null
        }
        // Both counts must come from the same dismissal callback, so it has to survive the reload.
        activity.waitUntil("both dismissals", timeoutMs = 5_000) { dismissed == 2 }
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesBackToTheForeground() {
        fun logs() = ShadowLog.getLogsForTag("AppOpenAd").map { it.msg }
        val controller = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        controller.get().settle()
        // At first launch, nothing is ready to show, and then an ad loads.
        assertEquals(listOf("The app open ad is not ready yet.", "Ad was loaded."), logs())

        controller.pause().stop()
        controller.start().resume()
        controller.get().settle()
        // Going to the background and back shows the loaded ad, dismisses it and loads the next
        // one; drop(2) skips the first launch's lines.
        assertEquals(listOf("Ad showed fullscreen content.", "Ad dismissed fullscreen content.", "Ad was loaded."), logs().drop(2))
    }
}
