/*
 * Serializable chat message pairing a role string with its text content.
 */
package com.quavidex.homeworkhelper.api.chatpdf.data

import kotlinx.serialization.Serializable

@Serializable
data class RoleMessage(
    val role:String,
    val content:String
)
