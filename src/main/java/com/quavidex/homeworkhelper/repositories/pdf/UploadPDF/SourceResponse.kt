package com.quavidex.homeworkhelper.repositories.pdf.UploadPDF

/**
 * Parsed by Gson, so the property name must match the response key; an error body has only error.
 */
data class SourceResponse(
    val sourceId: String?,
    val error: String? = null
)
