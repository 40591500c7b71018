/*
 * Robolectric tests of the home screen and PDF upload. Each test prepares the backend and signs
 * in, may store homeworks directly in homeworksRepository, starts MainActivity, and feeds files to
 * the open picker through pick; create then names the picked file in the dialog. Checks read the
 * home list's texts, the main view model's homeworks and PDF, the bytes stored in ApiServer, log
 * lines under the "UploadPDF" tag, and the navigation route. Failure cases turn Firestore's
 * network off or re-prepare the backend with a different chat key.
 */
package com.quavidex.homeworkhelper.ui

import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.qonversion.android.sdk.Qonversion
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.testing.*
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.screen.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import standin.ApiServer
import java.io.File
import java.time.LocalDate

/** The home screen and uploading a PDF. */
@RunWith(RobolectricTestRunner::class)
class HomeUploadPdfTest {

    private fun storeHomework(title: String) =
        runBlocking { App.appModule.homeworksRepository.new(title, "https://files/$title.pdf", "src_$title") }

    /** Picks [file] in the open picker and creates it as [name]. */
    private fun MainActivity.create(file: File, name: String) {
        pick(Uri.fromFile(file))
        type("Name...", name)
        click("Create")
    }

    @Test
    fun pickedPdfIsUploadedRegisteredStoredListedFirstAndOpensItsChat() {
        prepareBackend()
        signIn()
        // An existing homework, so the new upload has to be listed above it.
        storeHomework("Chemistry")
        val activity = startMainActivity()
        activity.waitForText("Scan Paper Document")
        val pdf = makePdf("Photosynthesis turns light into sugar.")
        activity.click("Upload a PDF file")
        activity.create(pdf, "Biology")

        activity.waitUntil("Biology listed first") {
            // dropWhile keeps the heading as the first text, drop(2) skips it and the text after
            // it, and the next two texts must be the new title and today's ISO date.
            activity.texts().dropWhile { it != "Previous Homeworks" }.drop(2).take(2) == listOf("Biology", LocalDate.now().toString())
        }
        val homework = activity.mainVm.homeworks.value!!.first()
        val path = homework.documentUrl.removePrefix("${ApiServer.baseUrl}/storage/")
        // The storage path must be the user's uid, a slash and digits only, and the stored bytes
        // must equal the picked file's bytes.
        assertTrue(path, path.matches(Regex("${FirebaseAuth.getInstance().currentUser!!.uid}/\\d+")))
        assertArrayEquals(pdf.readBytes(), ApiServer.files[path])
        // The upload logs the JSON the chat API returned, holding the same source id the homework
        // saved.
        assertEquals("{\"sourceId\":\"${homework.sourceId}\"}", ShadowLog.getLogsForTag("UploadPDF").last().msg)

        activity.click("Biology")
        assertEquals(Screen.DocumentChat.route, activity.nav.currentDestination?.route)
        // Tapping the title navigates to the document chat with the homework's id as its "id"
        // argument.
        assertEquals(homework.id, activity.nav.currentBackStackEntry!!.arguments!!.getInt("id"))
    }

    @Test
    fun documentOfTwentyPagesNeedsASubscription() {
        prepareBackend()
        signIn()
        // Builds a 20-page PDF whose pages read "Page 1." through "Page 20.".
        val large = makePdf(*Array(20) { "Page ${it + 1}." })
        val activity = startMainActivity()
        activity.click("Upload PDF")
        activity.pick(Uri.fromFile(large))
        activity.waitForText("Large document")
        // Picking the large file shows the large-document dialog instead of the name dialog.
        assertFalse(activity.hasText("Name..."))
        activity.click("Subscriptions")
        assertEquals(Screen.Subscriptions.route, activity.nav.currentDestination?.route)

        Qonversion.grantPremiumForTest()
        storeHomework("Chemistry")
        val subscriber = startMainActivity()
        subscriber.waitForText("Your subscription is currently active")
        subscriber.click("Upload a PDF file")
        // As a subscriber, the same 20-page file reaches the name dialog.
        subscriber.pick(Uri.fromFile(large))
        subscriber.waitForText("Name...")
        assertFalse(subscriber.hasText("Large document"))
    }

    @Test
    fun failuresShowTheirMessageUntilDismissed() {
        prepareBackend()
        signIn()
        FirebaseFirestore.getInstance().disableNetwork()
        val activity = startMainActivity()
        // With Firestore offline, the start shows the offline error; Got it clears it along with
        // any progress indicator.
        activity.waitForText("the client is offline")
        activity.click("Got it")
        assertFalse(activity.hasText("Something went wrong") || activity.showsProgress())

        // the keys didn't load
        FirebaseFirestore.getInstance().enableNetwork()
        activity.click("Upload PDF")
        activity.create(makePdf("Some text."), "Biology")
        activity.waitForText("Please provide an API key (chat pdf)")

        // a file whose pages can't be counted isn't taken
        val withKeys = startMainActivity()
        withKeys.click("Upload PDF")
        withKeys.pick(Uri.fromFile(File.createTempFile("notes", ".txt").apply { writeText("Not a PDF") }))
        // A text file can't be loaded as a PDF, so its error shows and no PDF is kept in the view
        // model.
        withKeys.waitForText("PDF header signature not found")
        withKeys.click("Got it")
        assertFalse(withKeys.hasText("Name..."))
        assertNull(withKeys.mainVm.PDF)

        // the chat API refuses a blank key
        prepareBackend(chatPdfKey = "")
        val blankKey = startMainActivity()
        blankKey.click("Upload PDF")
        blankKey.create(makePdf("Some text."), "Biology")
        blankKey.waitForText("Missing API key")
        // The refused upload leaves the home list empty.
        assertEquals(emptyList<Any>(), blankKey.mainVm.homeworks.value)
    }

    @Test
    fun choosersOpenWithoutTheStoragePermissionAndCancelledOrDismissedPicksAddNothing() {
        prepareBackend()
        signIn()
        // Android 13 and later never grant the storage-write permission, so the pickers don't ask for it
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.click("Scan", exact = true)
        // Cancels the scanner's picker, which adds nothing.
        activity.pick(null)
        activity.click("Upload PDF")
        // Progress shows while the PDF picker is open, and a cancelled pick clears it.
        assertTrue(activity.showsProgress())
        activity.pick(null)
        activity.settle()
        assertFalse(activity.showsProgress())

        activity.click("Upload PDF")
        activity.pick(Uri.fromFile(makePdf("Some text.")))
        activity.waitForText("Name...")
        // a tap outside the dialog dismisses it
        activity.scene.sendPointerEvent(PointerEventType.Press, Offset(5f, 5f))
        activity.scene.sendPointerEvent(PointerEventType.Release, Offset(5f, 5f))
        activity.settle()
        assertFalse(activity.hasText("Name..."))
        // Dismissing the name dialog also drops the picked PDF from the view model.
        assertNull(activity.mainVm.PDF)
    }
}
