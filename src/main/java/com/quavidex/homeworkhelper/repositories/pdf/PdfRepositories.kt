/*
 * Groups the four PDF operations (create, upload, delete, download) into one value, so callers can
 * receive them together as a single dependency.
 */
package com.quavidex.homeworkhelper.repositories.pdf

import com.quavidex.homeworkhelper.repositories.pdf.UploadPDF.UploadPDF
import com.quavidex.homeworkhelper.repositories.pdf.createPDF.CreatePDF
import com.quavidex.homeworkhelper.repositories.pdf.deletePDF.DeletePDF
import com.quavidex.homeworkhelper.repositories.pdf.downloadPDF.DownloadPDF

data class PdfRepositories(
    val create: CreatePDF,
    val upload: UploadPDF,
    val delete: DeletePDF,
    val download: DownloadPDF
)
