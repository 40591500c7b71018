/*
 * Builds a ChatPDF message request from stored chat history, posts it with Ktor and reports only
 * through the two callbacks. A null key fails before any network call. Otherwise system messages
 * are dropped and at most the last ten of the rest are sent with the source id. With twelve such
 * messages, only the final ten go out. The JSON reply is parsed with Gson into content or error.
 */
package com.quavidex.homeworkhelper.api.chatpdf.repo

import android.util.Log
import com.google.gson.Gson
import com.quavidex.homeworkhelper.api.chatpdf.data.DocumentChatApiRequest
import com.quavidex.homeworkhelper.api.chatpdf.data.DocumentChatApiResponse
import com.quavidex.homeworkhelper.api.chatpdf.data.RoleMessage
import com.quavidex.homeworkhelper.database.messages.data.Message
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText

class ChatPdfRepositoryImpl(private val client: HttpClient,private val json: Gson):ChatPdfRepository{

    override suspend operator fun invoke(
        messages: List<Message>,
        source: String,
        includeSource: Boolean,
        key:String?,
        onSuccess:(String)->Unit,
        onFailure:(String?)->Unit
    ) {

        // The return leaves invoke itself from inside the lambda, because run is inline.
        key ?: run {
            onFailure("Please Provide an API key")
            return
        }

        val roleMessages=messages
            .filterNot { it.sender==Message.SENDER_SYSTEM }
            .map {
                RoleMessage(it.sender,it.message)
            }

        //get the 10 last items
        val lastMessages=roleMessages.takeLast(10)

        Log.d("ChatPdfRepositoryImpl",lastMessages.toString())

        val body=DocumentChatApiRequest(source,lastMessages,includeSource)

        try{

            val response=client.post("https://api.chatpdf.com/v1/chats/message"){

                header("x-api-key",key)

                header("Content-Type","application/json")

                setBody(body)

            }.bodyAsText()

            Log.d("ChatPdfRepositoryImpl",response)


            val result=json.fromJson(response, DocumentChatApiResponse::class.java)

            // If a reply holds both content and error, both callbacks fire, content first; if it
            // holds neither, no callback fires.
            result.content?.let {content->

                onSuccess(content)

            }

            result.error?.let { error->

                onFailure(error)

            }

        }catch (e:Exception){

            // Network and parsing failures end up here, and e.message may be null.
            onFailure(e.message)

        }





    }

}
