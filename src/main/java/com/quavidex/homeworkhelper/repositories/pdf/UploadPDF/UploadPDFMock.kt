/*
 * Needs no network or storage: after a one-second delay it always calls onSuccess with a fixed URL
 * and source ID, ignores key and pdf, and never fails.
 */
package com.quavidex.homeworkhelper.repositories.pdf.UploadPDF

import android.net.Uri
import kotlinx.coroutines.delay

class UploadPDFMock:UploadPDF{
    override suspend
    fun invoke(
        key: String?,
        pdf: Uri?,
        onSuccess: (url: String, sourceID: String) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        delay(1000)
        onSuccess("https://assets.ctfassets.net/bton54gi9dnn/6QhERSRmOiPq5WlbQInzPu/fbe8702fc89df12e16c123264f3aa060/Training_program__Full_Body__checklist_page__2.0.pdf","xxxxxxx-r4554-003-ZD")
    }
}
