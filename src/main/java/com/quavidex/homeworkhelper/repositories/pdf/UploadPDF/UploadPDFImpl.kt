/*
 * Uploads a PDF in two stages: first the file goes to Firebase Storage, then its download URL is
 * registered with a remote API that returns a source ID. invoke chains the stages through
 * callbacks. onSuccess gets both values only after both stages succeed, and any failure reaches
 * onFailure with a message. The suspend call returns once the work has started, not when it ends.
 */
package com.quavidex.homeworkhelper.repositories.pdf.UploadPDF

import android.net.Uri
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UploadPDFImpl(
    private val client: HttpClient,
    private val json: Gson
) :UploadPDF{

    private fun getSourceFromAPI(
        key:String,
        url:String,
        onSuccess: (String) -> Unit,
        onFailure: (String?) -> Unit
    ): Job {
        // Runs in its own scope, so the callbacks are called from an IO thread and the returned
        // Job is the only handle on the request.
        return CoroutineScope(Dispatchers.IO).launch{
            try{
                val response=client.post("https://api.chatpdf.com/v1/sources/add-url"){
                    header("x-api-key",key)
                    header("Content-Type","application/json")
                    setBody(
                        SourceRequest(
                            url = url
                        )
                    )
                }
                val body = response.bodyAsText()

                Log.d("UploadPDF",body)

                // A body without sourceId is the API's error, which goes to onFailure.
                val source=json.fromJson(body, SourceResponse::class.java)

                if (source.sourceId == null) onFailure(source.error) else onSuccess(source.sourceId)
            }catch (e:Exception){
                // Network, HTTP client and JSON parse exceptions all end here with their message.
                onFailure(e.message)
            }

        }
    }

    private fun uploadToFirebase(
        uri:Uri?,
        onSuccess: (String) -> Unit,
        onFailure: (String?) -> Unit
    ){
        //get the pdf from the uri and save it to firebase
        if(uri==null){
            onFailure("Invalid File")
            return
        }

        // Requires a signed-in Firebase user; without one the !! throws before anything is
        // uploaded.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid

        val storage = FirebaseStorage.getInstance()

        // Each file gets a distinct path under the user's ID; for example, uid abc at millisecond
        // 1234 gives abc/1234.
        val path = uid +"/"+System.currentTimeMillis()

        val reference = storage.reference.child(path)

        //upload the file
        val uploadTask = reference.putFile(uri)

        uploadTask.continueWithTask { task ->
            if (!task.isSuccessful) {
                // Throwing fails the chain, so only the completion listener calls onFailure.
                task.exception?.let { throw it }
            }

            reference.downloadUrl
        }.addOnCompleteListener{
            if (it.isSuccessful) {
                val downloadUri = it.result.toString()
                onSuccess(downloadUri)
            } else {
                // Whatever the cause, the caller receives this fixed text rather than the
                // exception's message.
                onFailure("Something went wrong while uploading your PDF")
            }
        }

    }

    override suspend operator fun invoke(
        key: String?,
        pdf: Uri?,
        onSuccess: (url: String, sourceID: String) -> Unit,
        onFailure: (String?) -> Unit
    ){
        // A null key fails at once with a fixed message, while a null pdf with a key fails inside
        // uploadToFirebase.
        key?.let {
            uploadToFirebase(
                uri = pdf,
                onSuccess = { url ->
                    getSourceFromAPI(
                        key = it,
                        url = url,
                        onSuccess = { id ->
                            onSuccess(url,id)
                        },
                        onFailure = onFailure
                    )

                },
                onFailure = onFailure
            )

        }?:onFailure("Please provide an API key (chat pdf)")

    }
}
