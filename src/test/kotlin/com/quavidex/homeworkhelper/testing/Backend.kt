package com.quavidex.homeworkhelper.testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.google.firebase.firestore.FirebaseFirestore
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiServer
import java.io.File
import java.io.FileOutputStream

// What a job test needs around the app: the API stand-in server, the api/keys document, a device id, a signed-in
// user, test PDFs and picked files.

const val CHAT_PDF_KEY = "chat-pdf-test-key"
const val NINJAS_KEY = "ninjas-test-key"

/** Idles the main looper, sleeping for background work, until [condition] holds. */
fun idleUntil(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // fail throws, which ends the loop; otherwise it polls every 20 ms.
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Starts the API stand-in server, writes the api/keys document and this device's ANDROID_ID. */
fun prepareBackend(chatPdfKey: String? = CHAT_PDF_KEY, ninjasKey: String? = NINJAS_KEY, deviceId: String = "device-0001") {
    ApiServer.start()
    val context = RuntimeEnvironment.getApplication()
    // A fixed ANDROID_ID per test, so the app reads a known device id.
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    // A null key is written as a null field; tests pass null to get the missing-key error.
    FirebaseFirestore.getInstance().collection("api").document("keys")
        .set(mapOf("chat_pdf" to chatPdfKey, "ninjas" to ninjasKey))
}

/** Creates the anonymous account as on-boarding's Start does. */
fun signIn() {
    var done = false
    // The callbacks arrive through the main looper, so the flag is polled with idleUntil rather
    // than waited on.
    App.appModule.userRepositories.createUserAccount({ done = true }, { fail("sign-in failed: $it") })
    idleUntil("the account") { done }
}

/** The main screen of a signed-in user, settled. */
fun startMainActivity(): MainActivity {
    // setup runs create, start, resume and visible; settle then lets the first composition finish.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { settle() }
}

/** Waits until the main screen's navigation has settled on one destination (no transition between two running). */
fun MainActivity.awaitScreen() = waitUntil("the screen transition") { nav.visibleEntries.value.size == 1 }

/** Writes a PDF with one page per text. */
fun makePdf(vararg pages: String): File {
    // A temp file in the app's cache dir gives each PDF a unique name.
    val file = File.createTempFile("homework", ".pdf", RuntimeEnvironment.getApplication().cacheDir)
    FileOutputStream(file).use { out ->
        val document = Document()
        PdfWriter.getInstance(document, out)
        document.open()
        pages.forEachIndexed { i, text ->
            if (i > 0) document.newPage()
            document.add(Paragraph(text))
        }
        // The PDF is finished inside use, before the stream is closed.
        document.close()
    }
    return file
}

/** Uploads a PDF of [pages] as the app's UploadPDF does (storage + chat source) and stores it as a homework titled [title]. */
fun uploadHomework(title: String, vararg pages: String) {
    var stored: Pair<String, String>? = null
    runBlocking {
        // The success callback gets the storage url and the chat source id, which become the
        // homework's documentUrl and sourceId.
        App.appModule.pdfRepositories.upload(CHAT_PDF_KEY, Uri.fromFile(makePdf(*pages)), { url, source -> stored = url to source }) { fail("upload failed: $it") }
    }
    idleUntil("the upload") { stored != null }
    // Both parts are known only once the upload's callback has run.
    runBlocking { App.appModule.homeworksRepository.new(title, stored!!.first, stored!!.second) }
}

/** Answers the activity's pending GetContent request with [uri] (null: the user cancelled). */
fun Activity.pick(uri: Uri?) {
    // nextStartedActivityForResult consumes the request, so each pick answers exactly one picker.
    val request = shadowOf(this).nextStartedActivityForResult ?: error("no picker was opened")
    check(request.intent.action == Intent.ACTION_GET_CONTENT)
    // A cancel sends no data intent.
    shadowOf(this).receiveResult(request.intent, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, uri?.let { Intent().setData(it) })
}
