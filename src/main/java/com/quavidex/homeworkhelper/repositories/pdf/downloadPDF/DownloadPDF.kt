/*
 * Queues a download of the given URL with the system DownloadManager, saving it in the public
 * Documents folder as "<title>.pdf" and keeping its notification visible after it completes.
 */
package com.quavidex.homeworkhelper.repositories.pdf.downloadPDF

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

class DownloadPDF(
    private val context: Context,
    private val downloadManager: DownloadManager,
) {

    operator fun invoke(url: String, title: String): Long {
        val uri=Uri.parse(url)
        val request= DownloadManager.Request(uri)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,"$title.pdf")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDescription("Downloading your document")
            .setTitle(title)

        // Returns the id that DownloadManager assigns, which can later be used to query or remove
        // this download.
        return downloadManager.enqueue(request)
    }

}
