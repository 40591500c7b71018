/*
 * Uploads an image to an image-to-text web service and reports the recognised text through
 * callbacks. invoke first reads the whole image into memory through the content resolver. It then
 * posts the bytes as multipart form data, with the key's ninjas value in the API key header, and
 * forwards upload progress. Gson parses the response body, first as a result array that
 * extractText joins, and otherwise as an error object. Every path through invoke that returns
 * normally calls exactly one of onSuccess or onFailure.
 */
package com.quavidex.homeworkhelper.api.TextExtractor.repo

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quavidex.homeworkhelper.api.TextExtractor.data.ImageToTextApiResult
import com.quavidex.homeworkhelper.api.TextExtractor.data.ImageToTextError
import com.quavidex.homeworkhelper.data.Keys
import io.ktor.client.HttpClient
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.ByteArrayOutputStream

class TextExtractorImpl(
    private val context: Context,
    private val json:Gson,
    private val client:HttpClient
) : TextExtractor {

    /**
     * Returns null when the uri is null or the resolver gives no stream, and otherwise the full
     * content. available() only sizes the first buffer, which grows as needed.
     */
    private fun getByteArray(uri: Uri?): ByteArray? {

        uri?.let { uri ->
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val byteBufferMax = Math.max(DEFAULT_BUFFER_SIZE, inputStream.available())
                val buffer = ByteArrayOutputStream(byteBufferMax)
                val chunk = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead = 0
                // read returns -1 at the end of the stream; a count of 0 writes nothing and the
                // loop goes on.
                while (inputStream.read(chunk).also { bytesRead = it } >= 0) {
                    buffer.write(chunk, 0, bytesRead)
                }
                // This return leaves getByteArray from inside the inline lambdas, after use has
                // closed the stream.
                return buffer.toByteArray()
            }
        }
        return null
    }


    override suspend fun invoke(
        image: Uri,
        key: Keys,
        uploading: (bytesReceived: Long, totalBytes: Long) -> Unit,
        onSuccess: (String?) -> Unit,
        onFailure: (String?) -> Unit
    ) {

        val byteData=getByteArray(image)
        if (byteData==null){
            onFailure.invoke("Something went wrong")
            return
        }

       val result= try { client.submitFormWithBinaryData(
            url = "https://api.api-ninjas.com/v1/imagetotext",
            formData = formData {
                append("upload",byteData, headers = Headers.build {
                    append(HttpHeaders.ContentType,"image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=image.png")
                })
            }
        ){

            header("X-Api-Key",key.ninjas)

            // Ktor calls this while the body is sent, and both counts are passed to uploading as
            // they are.
            onUpload{
                    bytesSentTotal, contentLength ->

                uploading(bytesSentTotal,contentLength)

            }
        }.bodyAsText() } catch (e: Exception) {
            // Network errors and timeouts end the extraction through onFailure.
            onFailure(e.message)
            // Returning here keeps the parsing below from running without a body.
            return
        }


        try {

            // A successful response is a JSON array; anything else, an empty body included, throws
            // JsonSyntaxException and falls to the error branch.
            val results= json.fromJson(result, Array<ImageToTextApiResult>::class.java) ?: throw JsonSyntaxException("Empty response")

            onSuccess(extractText( results.toList()))

        }catch (e:JsonSyntaxException){

            // the body is not a result array, read it as an error object if it is one
            val errorBody=runCatching { json.fromJson(result, ImageToTextError::class.java) }.getOrNull()

            // Falls back to the generic message when the body is not an error object or has no
            // error field.
            onFailure(errorBody?.error ?: "Something went wrong")

        }

    }

    /**
     * Appends each entry's text followed by one space, so texts a and b give "a b " and an empty
     * list gives an empty string.
     */
    private fun extractText(list: List<ImageToTextApiResult>):String{
        val result=StringBuilder()
        list.forEach {
            result.append("${it.text} ")
        }
        return result.toString()
    }
}
