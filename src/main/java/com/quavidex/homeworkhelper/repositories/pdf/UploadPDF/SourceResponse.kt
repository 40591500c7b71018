package com.quavidex.homeworkhelper.repositories.pdf.UploadPDF

/**
 * Parsed by Gson, so the property name must match the response key.
 */
data class SourceResponse(
    val sourceId: String
)
