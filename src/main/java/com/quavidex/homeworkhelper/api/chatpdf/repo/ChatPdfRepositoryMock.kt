/*
 * Stands in for the real repository: it waits one second, then always reports the same fixed
 * reply, ignoring every argument and never calling onFailure.
 */
package com.quavidex.homeworkhelper.api.chatpdf.repo

import com.quavidex.homeworkhelper.database.messages.data.Message
import kotlinx.coroutines.delay

class ChatPdfRepositoryMock:ChatPdfRepository{

    override suspend operator fun invoke(messages:List<Message>,source:String,includeSource: Boolean,key:String?,onSuccess:(String)->Unit,onFailure:(String?)->Unit){

        //simulate loading
        delay(1000)

        onSuccess("mock repository is working")

    }

}
