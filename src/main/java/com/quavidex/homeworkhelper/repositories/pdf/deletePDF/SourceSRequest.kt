/*
 * JSON body naming the source ids that the delete request removes.
 */
package com.quavidex.homeworkhelper.repositories.pdf.deletePDF

import kotlinx.serialization.Serializable

@Serializable
data class SourceSRequest(
    val sources:List<String>
)
