/*
 * Robolectric tests of the on-boarding activity. The activity is started as if from the launcher
 * and its pages are stepped through with Next until Start appears. Start creates an anonymous
 * Firebase user whose Firestore document is checked field by field before MainActivity is expected
 * to open. Other tests cover a failed start being retried with the network back on, a device id
 * that already has a user document, and an already signed-in user skipping straight to main.
 */
package com.quavidex.homeworkhelper.ui

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.quavidex.homeworkhelper.repositories.user.User
import com.quavidex.homeworkhelper.testing.click
import com.quavidex.homeworkhelper.testing.hasText
import com.quavidex.homeworkhelper.testing.nodes
import com.quavidex.homeworkhelper.testing.prepareBackend
import com.quavidex.homeworkhelper.testing.signIn
import com.quavidex.homeworkhelper.testing.startedActivity
import com.quavidex.homeworkhelper.testing.waitForText
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.ui.onBoarding.OnBoardingActivity
import com.quavidex.homeworkhelper.ui.onBoarding.OnBoardingItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** On-boarding pages, and Start creating the anonymous account. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {
    /**
     * A getter, so each use takes the Firestore instance as it stands after prepareBackend.
     */
    private val users get() = FirebaseFirestore.getInstance().collection("users")

    private fun launch(): OnBoardingActivity {
        val app = RuntimeEnvironment.getApplication()
        // Copies the launcher intent, so the activity starts as it would from the home screen.
        val intent = Intent(app.packageManager.getLaunchIntentForPackage(app.packageName))
        return Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the document's task result directly and converts it; a missing document gives null.
     */
    private fun user(id: String) = users.document(id).get().result.toObject(User::class.java)

    private fun OnBoardingActivity.assertOpenedMain() {
        // On-boarding must finish itself and have started MainActivity, whose empty home shows.
        assertTrue(isFinishing)
        startedActivity<MainActivity>().waitForText("You have no homeworks yet")
    }

    @Test
    fun newUserPagesThroughThenStartCreatesTheAccount() {
        prepareBackend(deviceId = "device-new")
        val activity = launch()
        OnBoardingItem.items.forEachIndexed { page, item ->
            activity.waitForText(item.title)
            assertTrue(activity.hasText(item.subTitle))
            // Every page but the last is left with Next.
            if (page < OnBoardingItem.items.size - 1) activity.click("Next", exact = true)
        }
        activity.waitForText("Start", exact = true)
        // The last page offers Start and no longer offers Next.
        assertFalse(activity.hasText("Next", exact = true))

        activity.click("Feedback", exact = true)
        val feedback = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, feedback.action)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", feedback.dataString)

        activity.click("Start", exact = true)
        assertTrue("progress dialog", activity.nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config })
        val uid = FirebaseAuth.getInstance().uid!!
        // The new user's document is keyed by the uid and holds the name "Anonymous", 5 credits
        // and the prepared device id.
        assertEquals(User(name = "Anonymous", credits = 5, uniqueDeviceId = "device-new", id = uid), user(uid))
        activity.assertOpenedMain()
    }

    @Test
    fun knownDeviceIdMovesItsDocumentToTheNewUid() {
        prepareBackend(deviceId = "device-old")
        users.document("old-doc").set(User(name = "Ann", credits = 2, uniqueDeviceId = "device-old", id = "old-uid"))
        signIn()
        val uid = FirebaseAuth.getInstance().uid!!
        // Signing in on a known device keeps the existing document and its name and credits, but
        // rewrites its id to the new uid; no document is created at the uid.
        assertEquals(User(name = "Ann", credits = 2, uniqueDeviceId = "device-old", id = uid), user("old-doc"))
        assertNull(user(uid))
    }

    @Test
    fun failureShowsItsMessageAndStartCanBeTriedAgain() {
        prepareBackend()
        val activity = launch()
        repeat(OnBoardingItem.items.size - 1) { activity.click("Next", exact = true) }
        FirebaseFirestore.getInstance().disableNetwork()
        activity.click("Start", exact = true)
        activity.waitForText("Failed to get document because the client is offline.")
        activity.click("Got it")
        // Got it clears the offline message, leaving Start available.
        assertFalse(activity.hasText("offline"))

        FirebaseFirestore.getInstance().enableNetwork()
        activity.click("Start", exact = true)
        // With the network back, the same Start creates the user and opens main.
        assertEquals("Anonymous", user(FirebaseAuth.getInstance().uid!!)?.name)
        activity.assertOpenedMain()
    }

    @Test
    fun signedInUserGoesStraightToMain() {
        prepareBackend()
        signIn()
        launch().assertOpenedMain()
    }
}
