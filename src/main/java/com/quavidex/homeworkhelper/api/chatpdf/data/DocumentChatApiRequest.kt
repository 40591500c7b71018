/*
 * Serializable request carrying a source id, chat messages and a reference-sources flag.
 */
package com.quavidex.homeworkhelper.api.chatpdf.data

import kotlinx.serialization.Serializable

@Serializable
data class DocumentChatApiRequest(
    val sourceId: String,
    val messages:List<RoleMessage>,
    val referenceSources:Boolean
)
