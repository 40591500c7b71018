/*
 * Writes a string into a one-paragraph PDF in the app's external documents directory. It passes
 * the file's Uri to onSuccess, or passes any exception to onFailure.
 */
package com.quavidex.homeworkhelper.repositories.pdf.createPDF

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import java.io.File
import java.io.FileOutputStream

class CreatePDF(
    private val context: Context
) {
    operator fun invoke(
        text:String,
        onSuccess:(Uri) -> Unit,
        onFailure:(Exception) -> Unit
    ){
        try{

            val document=Document()
            // The current time in milliseconds names the file, so each call writes a new file
            // instead of overwriting an earlier one.
            val timestamp=System.currentTimeMillis()
            val filename=context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                .toString() + "/" + timestamp + ".pdf"

            val os=FileOutputStream(filename)
            // The writer must be attached before open() so that the document's content goes to the
            // stream.
            PdfWriter.getInstance(document,os)
            document.open()

            val paragraph= Paragraph(text)
            document.add(paragraph)

            // Closing the document finishes the PDF before the stream is closed.
            document.close()
            os.close()

            val file=File(filename)
            val uri=Uri.fromFile(file)

            onSuccess.invoke(uri)

        }catch (e:Exception){
            onFailure.invoke(e)
        }
    }
}
