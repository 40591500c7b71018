package com.quavidex.homeworkhelper.repositories.pdf.createPDF

import android.content.Context
import android.net.Uri
import android.os.Environment
import ia.f_2
import ia.p_2
import java.io.File
import java.io.FileOutputStream
import oa.s1_2
import oa.s2_2

class CreatePDF(
    private val context: Context
) {
    operator fun invoke(
        text:String,
        onSuccess:(Uri) -> Unit,
        onFailure:(Exception) -> Unit
    ){
        try{

            val document=f_2()
            // Milliseconds since the epoch name the file, so two calls in the same millisecond
            // write to the same path.
            val timestamp=System.currentTimeMillis()
            val filename=context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                .toString() + "/" + timestamp + ".pdf"

            val os=FileOutputStream(filename)
            s2_2.t(document,os)
            document.a()

            val title= p_2(text)
            title.d=-1
            title.A=0f
            title.D=0f
            title.E=false
            title.F= s1_2.r2
            title.G=null
            title.H=null
            document.f(title)

            // The document is closed before the stream it writes to, and the Uri is reported only
            // after both closes.
            document.close()
            os.close()

            val file=File(filename)
            val uri=Uri.fromFile(file)

            onSuccess.invoke(uri)

        }catch (e:Exception){
            // Also receives anything thrown by onSuccess, since that call sits inside the try.
            onFailure.invoke(e)
        }
    }
}
