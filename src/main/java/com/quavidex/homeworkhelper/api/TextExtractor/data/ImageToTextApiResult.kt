/*
 * Holds one text entry parsed from the image-to-text service's JSON array.
 */
package com.quavidex.homeworkhelper.api.TextExtractor.data

import kotlinx.serialization.Serializable

@Serializable
data class ImageToTextApiResult(
    val text:String?=null
)
