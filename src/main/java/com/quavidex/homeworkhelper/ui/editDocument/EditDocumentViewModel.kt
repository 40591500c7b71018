/*
 * Holds one homework for an edit screen and drives its download, deletion and renaming through the
 * PDF and homework repositories. setChatroom loads the homework and seeds homeworkName from its
 * title. download and delete do nothing until that load has finished. Each action runs in
 * viewModelScope and reports its progress through the Compose-observed state.
 */
package com.quavidex.homeworkhelper.ui.editDocument

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import com.quavidex.homeworkhelper.database.homeworks.repo.HomeworksRepository
import com.quavidex.homeworkhelper.repositories.pdf.PdfRepositories
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditDocumentViewModel(
    private val pdfRepositories: PdfRepositories,
    private val homeworksRepository: HomeworksRepository,
): ViewModel() {

    /**
     * showAd runs only after the download call returns and state has been LOADING for two seconds
     * and then DOWNLOADED.
     */
    fun download(showAd:()->Unit) = viewModelScope.launch {
        if (homework == null)
            return@launch

        pdfRepositories.download(
            url = homework!!.documentUrl,
            title = homework!!.title
        )

        state = EditDocState.LOADING
        delay(2000)
        state = EditDocState.DOWNLOADED

        showAd()
    }

    /**
     * The local homework row is removed only in onSuccess, after the PDF repository reports that
     * deletion succeeded.
     */
    fun delete(key: String?) = viewModelScope.launch{
        if (homework==null)
            return@launch

        state = EditDocState.LOADING

        pdfRepositories.delete(
            apiKey = key,
            homework!!,
            onSuccess = {
                viewModelScope.launch { homeworksRepository.delete(homework!!.id) }
                state = EditDocState.DELETED
            },
            onFailure = {
                EditDocState.ERROR.message = it
                state = EditDocState.ERROR
            }
        )
    }

    var homework: Homework?  =null
    fun setChatroom(homeworkId:Int) = viewModelScope.launch {
        // Later calls keep the homework that is already loaded, so the user's edited name is not
        // reset.
        if (homework != null)
            return@launch

        homework = homeworksRepository.getHomeWorkAsDeadData(homeworkId)
        homeworkName = homework?.title?:""
    }

    fun update(homeworkId: Int) = viewModelScope.launch {
        // Names shorter than three characters, such as "ab", are ignored and state stays
        // unchanged.
        if (homeworkName.length < 3)  return@launch

        homeworksRepository.update(homeworkId,homeworkName)
        state = EditDocState.UPDATED
    }

    var state by mutableStateOf(EditDocState.IDLE)
    var homeworkName by mutableStateOf("")
}
