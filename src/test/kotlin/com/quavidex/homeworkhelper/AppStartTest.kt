/*
 * Starts the app the way the launcher does under Robolectric, checks that the manifest's launch
 * target is the on-boarding activity, and waits for its first texts before saving a PNG of the
 * screen.
 */
package com.quavidex.homeworkhelper

import android.content.Intent
import com.quavidex.homeworkhelper.testing.screenshot
import com.quavidex.homeworkhelper.testing.waitForText
import com.quavidex.homeworkhelper.ui.onBoarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The start command: the app starts as the launcher starts it, and its first screen is saved as a picture. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensOnBoarding() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(App::class.java, app.javaClass)
        // Reading the module forces it to be built, so a failure in its construction fails this
        // test.
        App.appModule
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(OnBoardingActivity::class.java.name, launch.component!!.className)

        // setup() drives the activity through create, start, resume and visible before the texts
        // are awaited.
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java, Intent(launch)).setup().get()
        activity.waitForText("Chat with PDFs.")
        activity.waitForText("Next")
        // The folder comes from the screenshot.dir property and defaults to "target".
        activity.screenshot(File(System.getProperty("screenshot.dir", "target"), "first-screen.png"))
    }
}
