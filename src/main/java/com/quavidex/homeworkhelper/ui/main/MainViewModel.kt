/*
 * Holds the main screen's state and moves a document from selection or image-to-text conversion to
 * upload. The init block starts three requests for the keys, the user and the subscription status,
 * and each result fills a field that later calls read. A PDF reaches the PDF field either from
 * setPdf or from extractTextFromImage through makePdfFromText. uploadPDF then sends it and records
 * the homework locally. setLoading and setError both write the shared state, so whichever runs
 * last decides what the screen shows.
 */
package com.quavidex.homeworkhelper.ui.main

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.itextpdf.text.pdf.PdfReader
import com.quavidex.homeworkhelper.api.TextExtractor.repo.TextExtractor
import com.quavidex.homeworkhelper.data.Keys
import com.quavidex.homeworkhelper.database.homeworks.repo.HomeworksRepository
import com.quavidex.homeworkhelper.repositories.pdf.PdfRepositories
import com.quavidex.homeworkhelper.repositories.subscription.SubscriptionsRepository
import com.quavidex.homeworkhelper.repositories.user.User
import com.quavidex.homeworkhelper.repositories.user.UserRepositories
import com.quavidex.homeworkhelper.util.screen.ScreenState
import com.quavidex.homeworkhelper.util.screen.errorState
import kotlinx.coroutines.launch

class MainViewModel(
    private val context: Context,
    private val pdfRepositories: PdfRepositories,
    private val homeworksRepo: HomeworksRepository,
    private val textExtractor: TextExtractor,
    private val userRepositories: UserRepositories,
    private val subscriptionsRepository: SubscriptionsRepository
) : ViewModel() {

    /**
     * Filled asynchronously by Keys.get in init; until then uploadPDF passes a null key.
     */
    var keys:Keys? =null
    var user:User? by mutableStateOf(null)
    var showCreditsDialog by mutableStateOf(false)
    var largeDocsDialog by mutableStateOf(false)
    val homeworks= homeworksRepo.get(6)
    /**
     * Holds the picked or generated document and is cleared after a successful upload.
     */
    var PDF:Uri? by mutableStateOf(null)

    var state by mutableStateOf(ScreenState.IDLE)

    var subscriptionIsActive by mutableStateOf(false)

    init {
        // The three requests do not wait for each other, and any failure goes to setError.
        Keys.get({keys=it},{setError(it)})
        // A null result leaves user null, and hasEnoughCredits then neither calls back nor shows
        // the dialog.
        userRepositories.getUser({user=it?.toObject(User::class.java)},{setError(it)})
        subscriptionsRepository.checkIfSubscribed(
            onSuccess = {subscriptionIsActive=it},
            onFailure = {setError(it)}
        )
    }

    //functions

    private fun countPages(uri:Uri):Int{
        context.applicationContext.assets
        // Returns 0 on any failure, which is below the 20-page limit checked in setPdf.
        return try {
            // loads the document and reads its page count
            val pdfDocument = PdfReader(context.contentResolver.openInputStream(uri))
            Log.d("MainViewModel","pdf page count ${pdfDocument.numberOfPages}")
            pdfDocument.numberOfPages
        }catch (e:Exception){
            setError(e.message)
            Log.d("MainViewModel","pdf page count 0")
            0
        }
    }

    /**
     * Launched in viewModelScope, so the insert is tied to this view model's lifetime.
     */
    internal fun storeHomeworkLocally(
        title:String,
        documentUrl:String,
        sourceId:String
    )=viewModelScope.launch {
        homeworksRepo.new(
            title = title,
            documentUrl = documentUrl,
            sourceId = sourceId
        )
    }

    /**
     * Loading is cleared only by makePdfFromText's success; null text becomes an empty string, so
     * a PDF is still created.
     */
    fun extractTextFromImage(image:Uri,keys:Keys)=viewModelScope.launch {
        setLoading(true)
        textExtractor(
            image=image,keys,
            uploading = {_, _->}
            , onSuccess = {makePdfFromText(it.orEmpty())},
            onFailure = {setError(it)}
        )
   }

    /**
     * Subscribers pass at once; otherwise credits must be above zero, e.g. 0 or null credits opens
     * the credits dialog.
     */
    fun hasEnoughCredits(onSuccess: () -> Unit) {
        if(subscriptionIsActive){
            onSuccess()
            return
        }
        user?.let {
            if (it.credits!= null && it.credits> 0)onSuccess()
            else showCreditsDialog=true
        }
    }

    fun uploadPDF(title:String)=viewModelScope.launch {
        setLoading(true)
        // PDF is read when the upload starts; success clears loading and PDF after queuing the
        // local save.
        pdfRepositories.upload(
            key = keys?.chat_pdf,
            pdf = PDF,
            onSuccess = {documentUrl,sourceId->
                storeHomeworkLocally(title,documentUrl,sourceId)
                setLoading(false)
                PDF=null

            },
            onFailure = {setError(it)}
        )
    }



    internal fun makePdfFromText(text:String)=pdfRepositories.create(
        text=text,
        onSuccess = {
            setLoading(false)
            PDF=it
                  },
        onFailure = {setError(it.message?:"Something went wrong")}
    )

    fun decreaseCredits(){
        // Subscribers spend no credits; increaseCredits below has no such check.
        if(!subscriptionIsActive)
            userRepositories.creditsRepository.decrease{setError(it)}
    }

    fun increaseCredits(){
        userRepositories.creditsRepository.increase{setError(it)}
    }

    fun setError(it:String?){
        // A null message clears the error instead of showing one.
        state=if(it!=null) errorState(it) else ScreenState.IDLE
    }



    fun setLoading(loading: Boolean){
        // Passing false also overwrites an error with IDLE, which is why setPdf checks for ERROR
        // first.
        state= if(loading) ScreenState.LOADING
        else ScreenState.IDLE
    }

    fun setPdf(uri:Uri?){
        uri?.let {
            // Documents of 20 pages or more are refused for non-subscribers and the dialog is
            // shown instead. A failed read sets the error state and its file is not accepted.
            if(countPages(uri=uri)>=20 && !subscriptionIsActive){
                largeDocsDialog=true
            }else if (state!=ScreenState.ERROR) PDF=uri
        }

        // Loading is cleared whether or not a file was chosen, so a null uri from a cancelled
        // picker still ends the spinner; an error from the page count stays.
        if (state!=ScreenState.ERROR) setLoading(false)
    }

}
