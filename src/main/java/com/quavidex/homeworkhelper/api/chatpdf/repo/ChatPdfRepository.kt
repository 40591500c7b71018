package com.quavidex.homeworkhelper.api.chatpdf.repo

import com.quavidex.homeworkhelper.database.messages.data.Message

/**
 * Callers receive results through callbacks rather than a return value, so success and failure
 * must both be handled in the lambdas.
 */
interface ChatPdfRepository {

    /**
     * Sends the conversation history to the ChatPDF API and passes the reply to [onSuccess]
     */
    suspend operator fun invoke(messages: List<Message>,
                                source: String,
                                includeSource:Boolean,
                                key:String?,
                                onSuccess:(String)->Unit,
                                onFailure:(String?)->Unit,)

}
