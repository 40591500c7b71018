/*
 * Runs a chat screen about one homework document, keeping the typed text, a loading state and a
 * feedback-dialog flag as Compose state and doing its work in viewModelScope. send stores the
 * user's text, reads that homework's full stored history and passes it to the chat repository. Its
 * callbacks store the reply or error and set the state back to idle. download starts a document
 * download, shows loading for a fixed time, then calls the ad callback.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.api.chatpdf.repo.ChatPdfRepository
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import com.quavidex.homeworkhelper.database.homeworks.repo.HomeworksRepository
import com.quavidex.homeworkhelper.database.messages.data.Message
import com.quavidex.homeworkhelper.database.messages.repo.MessagesRepository
import com.quavidex.homeworkhelper.repositories.pdf.PdfRepositories
import com.quavidex.homeworkhelper.util.returnTrue40PercentOfTheTime
import com.quavidex.homeworkhelper.util.screen.ScreenState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DocumentChatViewModel(
    private val messagesRepository: MessagesRepository,
    private val homeworksRepository: HomeworksRepository,
    private val chatPdfRepository: ChatPdfRepository,
    private val pdfRepositories: PdfRepositories
) : ViewModel() {

    /**
     * send stores this value and then clears it, so the UI input empties on every send.
     */
    var message by mutableStateOf("")
    var state by mutableStateOf(ScreenState.IDLE)
    var showFeedback by mutableStateOf(false)


    /**
     * After one second, showFeedback is set only if the helper allows a dialog and the random
     * check passes; otherwise it stays unchanged.
     */
    private fun showFeedbackDialogIfPossible() = viewModelScope.launch {
        delay(1000)

        if (App.appModule.feedbackHelper.canShowFeedbackDialog()) {
            if (returnTrue40PercentOfTheTime()) {
                showFeedback = true
            }
        }
    }

    /**
     * Returns the launched Job so that send can join it before reading history.
     */
    private fun storeMessageLocally(homeworkId: Int, message: String, sender: String) = viewModelScope.launch {
        messagesRepository.new(homeworkId, message, sender)
    }

    fun download(homework: Homework?, showAd: () -> Unit) = viewModelScope.launch {
        if (homework == null) return@launch

        pdfRepositories.download(
            url = homework.documentUrl,
            title = homework.title
        )
        // Loading is set only after the download call returns, then held for a fixed 2000 ms
        // before the ad callback runs.
        state = ScreenState.LOADING
        delay(2000)
        state = ScreenState.IDLE


        showAd()
    }

    fun send(
        homework: Homework?,
        key: String?,
        includeSource: Boolean = false,
        onFinish: () -> Unit,
    ) = viewModelScope.launch {
        if (homework == null) return@launch

        // Stays LOADING until one of the repository callbacks resets it to IDLE.
        state = ScreenState.LOADING
        val storing = storeMessageLocally(homework.id, message, Message.SENDER_USER)
        message = ""
        delay(500)
        // The user message is stored by a separately launched coroutine, so it is joined before
        // the history is read; otherwise the new message may be missing from what is sent.
        storing.join()
        val list = messagesRepository.getNotAsync(homework.id)
        chatPdfRepository.invoke(
            messages = list,
            source = homework.sourceId,
            includeSource = includeSource,
            key = key,
            onSuccess = { response ->
                storeMessageLocally(homework.id, response, Message.SENDER_ASSISTANT)
                state = ScreenState.IDLE
                onFinish()
                showFeedbackDialogIfPossible()
            },
            onFailure = { error ->
                storeMessageLocally(homework.id, error ?: "Something went wrong", Message.SENDER_SYSTEM)
                state = ScreenState.IDLE
            }
        )
    }

    /**
     * Both calls go straight to the repositories with no coroutine, passing on whatever they
     * return.
     */
    fun homework(homeworkId: Int) = homeworksRepository.getHomeWork(homeworkId)
    fun messages(homeworkId: Int) = messagesRepository.get(homeworkId)

    /**
     * Hides the dialog first, then records the feedback through the shared helper.
     */
    fun giveFeedback() {
        showFeedback = false
        App.appModule.feedbackHelper.give()
    }

}
