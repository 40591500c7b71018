/*
 * Response holder with nullable content and error strings, both defaulting to null.
 */
package com.quavidex.homeworkhelper.api.chatpdf.data

data class DocumentChatApiResponse(
    val content:String?=null,
    val error:String?=null,
)
