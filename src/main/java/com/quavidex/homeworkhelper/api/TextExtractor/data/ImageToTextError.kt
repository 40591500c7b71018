/*
 * Holds the error message parsed from a failed image-to-text response body.
 */
package com.quavidex.homeworkhelper.api.TextExtractor.data

data class ImageToTextError(
    val error:String?=null
)
