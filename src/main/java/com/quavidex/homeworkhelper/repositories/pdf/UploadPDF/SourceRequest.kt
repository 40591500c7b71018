/*
 * JSON body that names a PDF by its URL.
 */
package com.quavidex.homeworkhelper.repositories.pdf.UploadPDF

import kotlinx.serialization.Serializable

@Serializable
data class SourceRequest(
    val url: String
)
