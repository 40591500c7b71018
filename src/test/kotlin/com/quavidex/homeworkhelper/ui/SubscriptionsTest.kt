/*
 * Robolectric tests of the subscription screen and SubscriptionsRepositoryImpl. setUp prepares the
 * backend and signs in before each test, and openSubscriptions navigates to the subscriptions
 * route and waits for "Subscribe Now". The first test covers plan selection, an unpaid purchase
 * that leaves the screen and the subscription inactive, and the terms link, which opens a view
 * intent. The second calls the repository directly with an activity that was only built. The third
 * grants premium, buys the weekly plan and expects a newly set-up activity to find the
 * subscription active at start.
 */
package com.quavidex.homeworkhelper.ui

import android.content.Intent
import com.qonversion.android.sdk.Qonversion
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.R
import com.quavidex.homeworkhelper.repositories.subscription.SubscriptionsRepositoryImpl
import com.quavidex.homeworkhelper.testing.click
import com.quavidex.homeworkhelper.testing.hasText
import com.quavidex.homeworkhelper.testing.idleUntil
import com.quavidex.homeworkhelper.testing.prepareBackend
import com.quavidex.homeworkhelper.testing.signIn
import com.quavidex.homeworkhelper.testing.startMainActivity
import com.quavidex.homeworkhelper.testing.texts
import com.quavidex.homeworkhelper.testing.waitForText
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.screen.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {

    @Before
    fun setUp() {
        prepareBackend()
        signIn()
    }

    private fun MainActivity.openSubscriptions() {
        nav.navigate(Screen.Subscriptions.route)
        waitForText("Subscribe Now")
    }

    /** The plan shown selected is the one whose card holds the feature list. */
    private fun MainActivity.selectedPlan(): String {
        val texts = texts()
        val features = texts.indexOf("Large Documents Support")
        return if (features in texts.indexOf("Weekly Subscription")..texts.indexOf("Monthly Subscription")) "weekly" else "monthly"
    }

    @Test
    fun unpaidPurchaseFailsAndTheScreenStays() {
        val activity = startMainActivity().apply { openSubscriptions() }
        // The monthly plan is selected before any click.
        assertEquals("monthly", activity.selectedPlan())
        activity.click("Weekly Subscription")
        assertEquals("weekly", activity.selectedPlan())

        // exact = true keeps the click off "Subscribe Now", which is also on screen.
        activity.click("Subscribe", exact = true)
        activity.waitForText("The purchase was not made")
        activity.click("Got it")
        assertFalse(activity.hasText("The purchase was not made"))
        assertTrue(activity.hasText("Subscribe Now"))
        // Dismissing the error leaves the user on the subscription screen without an active
        // subscription.
        assertFalse(activity.mainVm.subscriptionIsActive)

        activity.click("Terms & Conditions")
        // Robolectric's shadow records the intent the activity started, so the link is checked
        // without a browser.
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(activity.getString(R.string.terms_and_conditions), link.dataString)
    }

    @Test
    fun aPlanWithoutItsProductFails() {
        var message: String? = null
        // get() without setup() creates the activity but runs none of its lifecycle callbacks.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // The success callback throws, so a successful subscription fails the test. Only the
        // failure callback fills message.
        SubscriptionsRepositoryImpl().subscribeToMonthly(activity, { error("subscribed") }, { message = it })
        assertEquals("Please check your products in your Qonversion dashboard", message)
    }

    @Test
    fun grantedPremiumIsBoughtAndKeptAtStart() {
        // A stored homework gives the main screen the "Biology" text to wait for.
        runBlocking { App.appModule.homeworksRepository.new("Biology", "https://files/biology.pdf", "src_bio") }
        val activity = startMainActivity()
        activity.waitForText("Biology")
        assertFalse(activity.hasText("Your subscription is currently active"))

        // Once Qonversion.grantPremiumForTest has run, the same weekly purchase is expected to
        // succeed.
        Qonversion.grantPremiumForTest()
        activity.openSubscriptions()
        activity.click("Weekly Subscription")
        activity.click("Subscribe", exact = true)
        activity.waitForText("Congratulations!")
        activity.waitForText("Your weekly subscription is currently active")
        activity.click("Done")
        activity.waitForText("Your subscription is currently active")
        assertTrue(activity.mainVm.subscriptionIsActive)

        // setup() runs the new activity through its lifecycle. idleUntil then waits until its view
        // model has found the subscription active at start.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the subscription at start") { restarted.mainVm.subscriptionIsActive }
        restarted.waitForText("Your subscription is currently active")
    }
}
