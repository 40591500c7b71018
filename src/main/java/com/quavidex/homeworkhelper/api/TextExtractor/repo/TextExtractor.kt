/*
 * Defines image-to-text extraction that reports upload progress and its outcome through callbacks
 * instead of a return value.
 */
package com.quavidex.homeworkhelper.api.TextExtractor.repo

import android.net.Uri
import com.quavidex.homeworkhelper.data.Keys

interface TextExtractor {

    suspend operator fun invoke(
        image: Uri,
        key:Keys,
        uploading:(bytesReceived:Long, totalBytes:Long)->Unit,
        onSuccess: (String?) -> Unit,
        onFailure: (String?) -> Unit
    )

}
