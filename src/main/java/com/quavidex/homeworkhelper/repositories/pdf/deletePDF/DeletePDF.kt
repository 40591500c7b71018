/*
 * Removes a homework's document in two steps: first the Firebase Storage file at its documentUrl,
 * then its source on a remote API by sourceId. A null API key fails at once, before either step
 * runs. The caller's onSuccess runs only after both steps succeed, and onFailure gets the message
 * from whichever step fails.
 */
package com.quavidex.homeworkhelper.repositories.pdf.deletePDF

import android.util.Log
import com.google.firebase.storage.FirebaseStorage
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeletePDF(
    private val client: HttpClient
) {

    private  fun deleteFromAPI(
        key:String,
        homework:Homework,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ): Job {
        // Runs in a new IO-dispatcher scope, so the callbacks run off the main thread; invoke does
        // not keep the returned Job.
        return CoroutineScope(Dispatchers.IO)
            .launch {
                try{

                    // builds the delete request for the homework's source and sends it
                    val response= client.post("https://api.chatpdf.com/v1/sources/delete") {
                        header("x-api-key",key)
                        header("Content-Type","application/json")
                        // The body carries just this homework's source id.
                        setBody(SourceSRequest(
                            sources = listOf(homework.sourceId)
                        ))
                    }

                    val body=response.bodyAsText()

                    Log.d("DeletePDF","Deleting source: $body")

                    onSuccess.invoke()

                }catch (e:Exception){
                    // Only the exception's message is passed on, and that message may be null.
                    onFailure.invoke(e.message)
                }
            }
    }

    private fun deleteFromFirebase(
        homework:Homework,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ){
        FirebaseStorage.getInstance().getReferenceFromUrl(homework.documentUrl)
            .delete()
            .addOnSuccessListener {
                onSuccess.invoke()
            }.addOnFailureListener{
                onFailure.invoke(it.message)
            }
    }


    operator fun invoke(
        apiKey:String?,
        homework:Homework,
        onSuccess:() -> Unit,
        onFailure:(String?) -> Unit
    ){
        if (apiKey==null){
            onFailure.invoke("Please provide an API key (for chatpdf)")
            return
        }

        // The API deletion runs inside the storage success callback, so a storage failure leaves
        // the remote source in place.
        deleteFromFirebase(
            homework,
            onSuccess = { deleteFromAPI(apiKey, homework, onSuccess, onFailure) },
            onFailure
        )
    }
}
