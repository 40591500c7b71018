/*
 * Builds the app's shared services from one Context and exposes them as properties that the
 * screens and view models read. Every property is created eagerly, in declaration order, when the
 * module is constructed. As a result, the database and the HTTP client exist before the
 * repositories that take them. One Ktor client is shared by the PDF upload and delete, text
 * extraction and chat repositories, so they all share its JSON decoding and its optional rerouting
 * of the two API hosts. The module also puts text on the system clipboard.
 */
package com.quavidex.homeworkhelper.di

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.google.gson.Gson
import com.quavidex.homeworkhelper.api.TextExtractor.repo.TextExtractor
import com.quavidex.homeworkhelper.api.TextExtractor.repo.TextExtractorImpl
import com.quavidex.homeworkhelper.api.chatpdf.repo.ChatPdfRepository
import com.quavidex.homeworkhelper.api.chatpdf.repo.ChatPdfRepositoryImpl
import com.quavidex.homeworkhelper.database.HomeworksDatabase
import com.quavidex.homeworkhelper.database.homeworks.HomeworksRepositoryImpl
import com.quavidex.homeworkhelper.database.homeworks.repo.HomeworksRepository
import com.quavidex.homeworkhelper.database.messages.MessagesRepositoryImpl
import com.quavidex.homeworkhelper.database.messages.repo.MessagesRepository
import com.quavidex.homeworkhelper.repositories.FeedbackHelper
import com.quavidex.homeworkhelper.repositories.pdf.PdfRepositories
import com.quavidex.homeworkhelper.repositories.pdf.UploadPDF.UploadPDFImpl
import com.quavidex.homeworkhelper.repositories.pdf.createPDF.CreatePDF
import com.quavidex.homeworkhelper.repositories.pdf.deletePDF.DeletePDF
import com.quavidex.homeworkhelper.repositories.pdf.downloadPDF.DownloadPDF
import com.quavidex.homeworkhelper.repositories.subscription.SubscriptionsRepository
import com.quavidex.homeworkhelper.repositories.subscription.SubscriptionsRepositoryImpl
import com.quavidex.homeworkhelper.repositories.user.CreateUserAccount
import com.quavidex.homeworkhelper.repositories.user.CreditsRepository
import com.quavidex.homeworkhelper.repositories.user.GetUser
import com.quavidex.homeworkhelper.repositories.user.UserRepositories
import com.quavidex.homeworkhelper.util.ads.GoogleMobileAdsConsentManager
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.plugin
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Builds every dependency once, in App.onCreate.
 */
class AppModule(private val context: Context) {

    /**
     * Only the homework and message repositories below read this database, each through its own
     * DAO.
     */
    private val database = HomeworksDatabase.getInstance(context)

    /**
     * Gson is handed to the repositories for their own (de)serialisation, separately from the
     * kotlinx JSON that the client uses for content negotiation.
     */
    val json = Gson()

    val client = HttpClient(CIO) {
        install(ContentNegotiation) {
            // Because unknown keys are ignored, responses that carry extra fields still decode
            // instead of failing.
            json(Json { ignoreUnknownKeys = true })
        }
    }.apply {
        // With the setting API_URL_PROPERTY, requests to the web APIs go to that address instead (a local stand-in).
        plugin(HttpSend).intercept { request ->
            System.getProperty(API_URL_PROPERTY)?.takeIf { request.url.host in API_HOSTS }?.let { base ->
                val to = Url(base)
                // Only protocol, host and port are replaced, so the path and query of the original
                // request are kept. The setting is read on every request, so setting or clearing
                // it later takes effect on the next call. Requests to hosts outside API_HOSTS are
                // never changed.
                request.url.protocol = to.protocol
                request.url.host = to.host
                request.url.port = to.port
            }
            // The request is executed whether or not it was rewritten. If the setting is absent,
            // it goes out unchanged.
            execute(request)
        }
    }

    val homeworksRepository: HomeworksRepository = HomeworksRepositoryImpl(database.homeworks())
    val messagesRepository: MessagesRepository = MessagesRepositoryImpl(database.messages())

    /**
     * Upload and delete share the intercepted client. Download goes through the system
     * DownloadManager, which this client's rerouting does not reach.
     */
    val pdfRepositories = PdfRepositories(
        create = CreatePDF(context),
        upload = UploadPDFImpl(client, json),
        delete = DeletePDF(client),
        download = DownloadPDF(context, context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
    )

    val textExtractor: TextExtractor = TextExtractorImpl(context, json, client)
    val chatPdfRepository: ChatPdfRepository = ChatPdfRepositoryImpl(client, json)

    /**
     * A single GetUser instance is shared by UserRepositories and CreditsRepository, so both read
     * the user through the same object.
     */
    val userRepositories = GetUser().let { getUser ->
        UserRepositories(CreateUserAccount(context), getUser, CreditsRepository(getUser))
    }

    val subscriptionsRepository: SubscriptionsRepository = SubscriptionsRepositoryImpl()

    val consentManager = GoogleMobileAdsConsentManager.getInstance(context)

    val feedbackHelper = FeedbackHelper(context)

    /**
     * Replaces whatever is on the primary clip, with "message" as the clip's label.
     */
    fun copyText(text: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("message", text))
    }

    companion object {
        const val API_URL_PROPERTY = "homeworkhelper.api.url"
        /**
         * Exact host names are matched, so a subdomain or any other host is never rerouted.
         */
        private val API_HOSTS = setOf("api.chatpdf.com", "api.api-ninjas.com")
    }
}
