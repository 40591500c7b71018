/*
 * Stands in for real extraction: after a one-second pause it always reports the fixed text "text"
 * and never calls uploading or onFailure.
 */
package com.quavidex.homeworkhelper.api.TextExtractor.repo

import android.net.Uri
import com.quavidex.homeworkhelper.data.Keys
import kotlinx.coroutines.delay

class TextExtractorMock:TextExtractor {

    override suspend fun invoke(
        image: Uri,
        key: Keys,
        uploading: (bytesReceived: Long, totalBytes: Long) -> Unit,
        onSuccess: (String?) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        delay(1000)
        onSuccess.invoke("text")


    }
}
