/*
 * Uploads a PDF using a key, reporting URL and source ID or an error message.
 */
package com.quavidex.homeworkhelper.repositories.pdf.UploadPDF

import android.net.Uri

interface UploadPDF {
    suspend operator fun invoke(
         key:String?,
         pdf:Uri?,
         onSuccess :(url: String, sourceID:String)->Unit,
         onFailure:(String?)->Unit
    )
}
