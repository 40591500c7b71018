/*
 * Robolectric tests of scanning a photo into a homework in MainActivity. Each test prepares the
 * backend, signs in and starts the main activity, then scans by clicking "Scan" and handing a Uri
 * to the picker helper. photoOf draws a sentence into a PNG in the cache folder and returns its
 * file Uri, and UnreadableFiles is a content provider that opens no file. The first test follows a
 * scan through to a created homework: the saved PDF must match the uploaded bytes, and the chat
 * must answer from the homework's source. The other two tests cause failures and check the error
 * state and messages: a cancelled pick, unreadable content, a non-image file, a blank photo, and
 * an image API that answers with HTML or not at all.
 */
package com.quavidex.homeworkhelper.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.database.messages.data.Message
import com.quavidex.homeworkhelper.testing.*
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.screen.ScreenState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ApiServer
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO

/** Scanning a photo of text into a document. */
@RunWith(RobolectricTestRunner::class)
class ScanDocumentTest {
    /**
     * The Robolectric application; photoOf and the failure test put their temporary files in its
     * cache folder.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** A PNG of [text], black on white in a big plain font. */
    private fun photoOf(text: String): Uri {
        // The image is 1000 x 200 pixels. Text drawn at a 48-point size with its baseline at y =
        // 120 fits inside the 200-pixel height.
        val image = BufferedImage(1000, 200, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            // A new TYPE_INT_RGB image starts all black, so it is filled white before the black
            // text is drawn.
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 48)
            drawString(text, 40, 120)
            // The graphics context is released before ImageIO reads the image.
            dispose()
        }
        return Uri.fromFile(File.createTempFile("photo", ".png", context.cacheDir).also { ImageIO.write(image, "png", it) })
    }

    /** A provider whose files can't be opened: the content resolver gives no stream for them. */
    class UnreadableFiles : ContentProvider() {
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? = null
        /**
         * Returning true reports that the provider started. The other members answer with null or
         * zero rows.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * exact = true matches the "Scan" text alone. A null photo is passed on unchanged, and
     * scanFailuresShowTheirMessage checks that no progress is left showing afterwards.
     */
    private fun MainActivity.scan(photo: Uri?) {
        click("Scan", exact = true)
        pick(photo)
    }

    @Test
    fun scannedTextBecomesAHomeworkWhoseChatSourceHoldsIt() {
        prepareBackend()
        signIn()
        val activity = startMainActivity()
        activity.scan(photoOf("Mitochondria make energy for the cell"))
        activity.type("Name...", "Cells")
        activity.click("Create")
        activity.waitForText("Cells")

        // single() fails the test unless the scan produced exactly one homework.
        val homework = activity.mainVm.homeworks.value!!.single()
        // The upload key is the URL's tail after "/storage/". For example, ".../storage/abc.pdf"
        // looks up "abc.pdf".
        val uploaded = ApiServer.files[homework.documentUrl.substringAfter("/storage/")]
        val documents = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.listFiles()!!
        // Some PDF in the app's external Documents folder must hold exactly the uploaded bytes, so
        // the local copy and the upload are the same document.
        assertTrue(documents.any { it.extension == "pdf" && it.readBytes().contentEquals(uploaded) })
        var answer: String? = null
        // runBlocking waits for the suspending call. The success callback stores the answer, and
        // the error callback fails the test with its message.
        runBlocking {
            App.appModule.chatPdfRepository(listOf(Message("What makes energy?", "user", homework.id)), homework.sourceId,
                false, CHAT_PDF_KEY, { answer = it }, { fail(it) })
        }
        // The expected answer is the photo's own sentence, which shows the homework's source holds
        // the scanned text.
        assertEquals("Mitochondria make energy for the cell", answer)
    }

    @Test
    fun scanFailuresShowTheirMessage() {
        prepareBackend()
        signIn()
        val activity = startMainActivity()
        activity.scan(null)
        activity.settle()
        assertFalse(activity.showsProgress())

        Robolectric.setupContentProvider(UnreadableFiles::class.java, "unreadable")
        activity.scan(Uri.parse("content://unreadable/photo.png"))
        activity.waitUntil("the failure") { activity.mainVm.state == ScreenState.ERROR }
        assertEquals("Something went wrong", activity.mainVm.state.message)
        // Each failure is dismissed with "Got it" before the next scan starts.
        activity.click("Got it")

        // the image API can't read a file that isn't an image
        activity.scan(Uri.fromFile(File.createTempFile("notes", ".txt", context.cacheDir).apply { writeText("notes") }))
        activity.waitForText("Could not read the image")
        activity.click("Got it")

        // a photo without text makes an empty document, which CreatePDF can't write
        activity.scan(photoOf(""))
        activity.waitForText("The document has no pages.")
    }

    @Test
    fun anImageApiAnsweringHtmlOrNotAtAllShowsAFailure() {
        prepareBackend()
        signIn()
        val activity = startMainActivity()
        // Port 0 lets the system pick a free loopback port, which html.address.port reads back.
        val html = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Every path answers 502 with an HTML body and a matching Content-Length.
            createContext("/") { ex -> "<html>Bad gateway</html>".toByteArray().let { ex.sendResponseHeaders(502, it.size.toLong()); ex.responseBody.use { out -> out.write(it) } } }
            start()
        }
        try {
            // The system property points the app's image API at this server.
            System.setProperty(ApiServer.URL_PROPERTY, "http://127.0.0.1:${html.address.port}")
            activity.scan(photoOf("Mitochondria"))
            activity.waitForText("Something went wrong")
            activity.click("Got it")

            html.stop(0) // nothing listens there now
            activity.scan(photoOf("Mitochondria"))
            activity.waitUntil("the failure") { activity.mainVm.state == ScreenState.ERROR }
            // After a failed scan, the naming field ("Name...") must not appear, so no homework
            // creation begins.
            assertFalse(activity.hasText("Name..."))
        } finally {
            // The finally block stops the server even when an assertion fails, then calls
            // ApiServer.start() again for the tests that follow.
            html.stop(0)
            ApiServer.start()
        }
    }
}
