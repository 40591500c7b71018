/*
 * Robolectric tests for the edit form reached from a chat's edit icon. Each test starts with a
 * signed-in user and one uploaded "Biology" homework, opens the form through openEditForm, and
 * then types or clicks icons picked by their index beside a title. Outcomes are checked in four
 * places: the local database through homework(), ApiServer's stored files, Robolectric's
 * DownloadManager shadow, and chatError, which asks the chat API whether the document's source
 * still answers. Failure cases re-prepare the backend or remove the stored file before deleting.
 */
package com.quavidex.homeworkhelper.ui

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import com.quavidex.homeworkhelper.database.messages.data.Message
import com.quavidex.homeworkhelper.testing.*
import com.quavidex.homeworkhelper.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiServer
import java.io.File

/** Renaming, downloading and deleting a document, from its chat's edit icon. */
@RunWith(RobolectricTestRunner::class)
class EditDocumentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        prepareBackend()
        signIn()
        // As the only homework, this is the one homework() reads with id 1.
        uploadHomework("Biology", "Photosynthesis turns light into sugar in the leaves.")
    }

    @Test
    fun documentIsRenamedDownloadedAndDeleted() {
        val activity = startMainActivity().openEditForm()
        // Replaces the text of the field that holds "Biology" with the new name.
        activity.type("Biology", "Botany")
        activity.click("Update")
        activity.waitForText("Updated")
        assertEquals("Botany", homework().title)
        activity.click("Done")
        activity.awaitScreen()
        activity.waitForText("Botany", exact = true)
        assertTrue(activity.hasText("Ask something..."))
        // In the chat, the icon at index 0 beside the title leads home, where the title still
        // shows but the chat input does not.
        activity.clickIconBeside("Botany", 0)
        activity.awaitScreen()
        activity.waitForText("Botany", exact = true)
        assertFalse(activity.hasText("Ask something..."))

        activity.openEditForm("Botany")
        // Beside the form's heading, icon 1 downloads and icon 2 deletes; the progress indicator
        // shows before the download message does.
        activity.clickIconBeside("Edit Document", 1)
        assertTrue(activity.showsProgress())
        assertFalse(activity.hasText("Download in progress"))
        activity.waitForText("Download in progress")
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one request is made, for the stored document URL, titled with the new name and
        // saved as "<title>.pdf" in the public Documents directory.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(homework().documentUrl, request.uri.toString())
        assertEquals("Botany", request.title)
        assertEquals(Uri.fromFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Botany.pdf")), request.destination)
        assertEquals(1, InterstitialAd.getShownCount())
        activity.click("Done")
        activity.awaitScreen()

        // Read before deleting, because afterwards the homework is gone from home.
        val deleted = homework()
        activity.clickIconBeside("Botany", 1)
        activity.awaitScreen()
        activity.clickIconBeside("Edit Document", 2)
        activity.waitForText("Deleted")
        // Deleting removes both the stored file and the chat API's source, so a later question on
        // that source gets an error.
        assertFalse(ApiServer.files.containsKey(deleted.storagePath()))
        assertEquals("Source not found", chatError(deleted))
        activity.click("Done")
        activity.awaitScreen()
        activity.waitForText("You have no homeworks yet")
    }

    @Test
    fun shortNameIsMarkedAndNotSaved() {
        val activity = startMainActivity().openEditForm()
        activity.type("Biology", "Bo")
        // The two-letter name is flagged with the Error semantics property while it is typed.
        assertTrue(SemanticsProperties.Error in activity.findNodes("Bo", exact = true).single().config)
        activity.click("Update")
        // Update with the flagged name keeps the form open and the title unchanged.
        activity.waitForText("Edit Document")
        assertFalse(activity.hasText("Updated"))
        assertEquals("Biology", homework().title)
    }

    @Test
    fun deleteWithoutKeyFailsWithItsMessageAndKeepsTheDocument() {
        // Re-prepares the backend without a chat key, so delete fails with the key message and
        // both the file and the title survive.
        prepareBackend(chatPdfKey = null)
        val activity = startMainActivity().openEditForm()
        activity.clickIconBeside("Edit Document", 2)
        activity.waitForText("Please provide an API key (for chatpdf)")
        activity.click("Got it")
        activity.waitForText("Edit Document")
        assertTrue(ApiServer.files.containsKey(homework().storagePath()))
        assertEquals("Biology", homework().title)
    }

    @Test
    fun deleteOfAnAlreadyRemovedFileFailsWithItsMessageAndKeepsTheSource() {
        val activity = startMainActivity().openEditForm()
        // Removing the stored file first makes the delete fail in storage; chatError returning
        // null shows that the chat source was left in place.
        ApiServer.files.remove(homework().storagePath())
        activity.clickIconBeside("Edit Document", 2)
        activity.waitForText("Object does not exist")
        activity.click("Got it")
        activity.waitForText("Edit Document")
        assertEquals("Biology", homework().title)
        assertNull(chatError(homework()))
    }

    /** Opens [title] from home, then its chat's edit icon: the form shows, its name field holding the title. */
    private fun MainActivity.openEditForm(title: String = "Biology"): MainActivity {
        click(title, exact = true)
        awaitScreen()
        clickIconBeside(title, 1)
        awaitScreen()
        waitForText("Edit Document")
        // Requires exactly one node with the title text, and that node must support SetText. This
        // means the name field holds the title and no other text with the same words remains.
        waitUntil("the name field holding the title") { findNodes(title, exact = true).singleOrNull()?.config?.contains(SemanticsActions.SetText) == true }
        return this
    }

    /**
     * Blocking read of the homework with id 1 from the local database.
     */
    private fun homework(): Homework = runBlocking { App.appModule.homeworksRepository.getHomeWorkAsDeadData(1) }

    /**
     * The URL's part after "/storage/", which is the key ApiServer.files uses; for example,
     * ".../storage/uid/42" gives "uid/42".
     */
    private fun Homework.storagePath() = documentUrl.substringAfter("/storage/")

    /** The chat API's error for a question on [homework]'s source (null: it answered). */
    private fun chatError(homework: Homework): String? {
        var error: String? = null
        runBlocking {
            // Sends one user message for the homework with CHAT_PDF_KEY. The lambda before last
            // ignores any answer, and the last one records the error message.
            App.appModule.chatPdfRepository(listOf(Message("What turns light into sugar?", "user", homework.id)), homework.sourceId, false, CHAT_PDF_KEY, {}) { error = it }
        }
        return error
    }
}
