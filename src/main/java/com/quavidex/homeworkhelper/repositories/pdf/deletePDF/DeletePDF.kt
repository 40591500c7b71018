package com.quavidex.homeworkhelper.repositories.pdf.deletePDF

import android.util.Log
import cc.e_2
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import je.z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.reflect.typeOf
import lc.d_2
import nc.i_2
import nc.k_2
import o7.S
import o7.a_2
import pc.d0_2
import pc.v_2
import ug.l0_2
import app.proto.u_2

class DeletePDF(
    private val client: e_2
) {

    private  fun deleteFromAPI(
        key:String,
        homework:Homework,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ): Job {
        return CoroutineScope(l0_2.c)
            .launch {
                try{

                    // builds the delete request for the homework's source and sends it
                    val response= d_2().let {
                        d0_2.b(it.a,"https://api.chatpdf.com/v1/sources/delete")
                        e7.e_2.B(it,"x-api-key",key)
                        e7.e_2.B(it,"Content-Type","application/json")
                        // Only this homework's sourceId is sent, as a one-element list.
                        it.d = SourceSRequest(
                            sources = listOf(homework.sourceId)
                        )
                        val type = typeOf<SourceSRequest>()
                        it.a(a_2.E1(z_2.P(type), SourceSRequest::class, type))
                        it.b = v_2.c

                        k_2(it, client).b(i_2(2, null))
                    }

                    // The body is read only to log it.
                    val body=response.S(sg.a_2.a)

                    Log.d("DeletePDF","Deleting source: $body")

                    onSuccess.invoke()

                }catch (e:Exception){
                    // The message may be null, hence the nullable callback parameter.
                    onFailure.invoke(e.message)
                }
            }
    }

    private fun deleteFromFirebase(
        homework:Homework,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ){
        u_2.v().getReferenceFromUrl(homework.documentUrl)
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
        // A null key fails before anything is deleted, so the storage file is never removed when
        // the second step cannot run.
        if (apiKey==null){
            onFailure.invoke("Please provide an API key (for chatpdf)")
            return
        }

        // Storage is deleted first and the API delete runs only after it succeeds. If the API call
        // then fails, the storage file is already gone.
        deleteFromFirebase(
            homework,
            onSuccess = { deleteFromAPI(apiKey, homework, onSuccess, onFailure) },
            onFailure
        )
    }
}
