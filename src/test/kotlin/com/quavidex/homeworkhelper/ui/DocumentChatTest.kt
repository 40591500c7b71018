/*
 * Robolectric tests that drive the document chat through its Compose semantics tree. Each test
 * starts with a prepared backend and a signed-in user, stores homeworks, starts MainActivity and
 * opens a chat from home. Questions go in through the input's SetText action and its send button's
 * click action. Results are checked in four places: texts on screen, the senders that
 * messagesRepository stores for homework id 1, the credits read back from the user's Firestore
 * document, and InterstitialAd's shown count. The private helpers turn asynchronous Firestore
 * tasks into blocking reads, so assertions only run after the listeners have fired.
 */
package com.quavidex.homeworkhelper.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.qonversion.android.sdk.Qonversion
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.repositories.user.User
import com.quavidex.homeworkhelper.testing.*
import com.quavidex.homeworkhelper.ui.documentChat.DocumentChat
import com.quavidex.homeworkhelper.ui.documentChat.DocumentChatViewModel
import com.quavidex.homeworkhelper.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Chatting with a document, opened from its homework on the home screen. */
@RunWith(RobolectricTestRunner::class)
class DocumentChatTest {
    /**
     * Used for the clipboard service and the package name in the store link.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every test starts from here; tests that need other credits or a subscription change them
        // afterwards.
        prepareBackend()
        signIn()
    }

    @Test
    fun twoQuestionsAreAnsweredFromTheDocumentAndEachTakesACredit() {
        // The answers quote these sentences, and storedSenders(1) reads the messages of this, the
        // only uploaded homework.
        uploadHomework("Biology", "Photosynthesis turns light into sugar in the leaves.", "Mitochondria make energy for the cell.")
        val activity = startMainActivity()
        activity.openChat("Biology")

        activity.ask("Where does photosynthesis happen?")
        val field = activity.chatInput()
        // Right after sending, the input is empty and a progress indicator shows among its
        // descendants while the reply is pending.
        assertEquals("", field.config[SemanticsProperties.EditableText].text)
        assertTrue("the input shows its spinner", field.descendants().any { SemanticsProperties.ProgressBarRangeInfo in it.config })
        // The first reply is awaited before the second question, so the four messages are stored
        // and shown in a known order.
        activity.waitForText("Photosynthesis turns light into sugar in the leaves.")
        activity.ask("What do mitochondria make?")
        activity.waitForText("Mitochondria make energy for the cell.")

        // oldest at the top, newest at the bottom next to the input, which is on screen
        val messages = listOf("Where does photosynthesis happen?", "Photosynthesis turns light", "What do mitochondria make?", "Mitochondria make energy")
            .map { activity.findNodes(it).first().boundsInWindow }
        // Sorting by top edge must leave the list unchanged, so the messages are stacked in the
        // order they were sent.
        assertEquals(messages.sortedBy { it.top }, messages)
        val input = activity.chatInput().boundsInWindow
        // The gap from the newest message's bottom to the input's top must lie in 0..input height.
        // For example, an input 56 px high at top 800 accepts a last message ending anywhere from
        // 744 to 800.
        assertTrue("input at $input, newest message at ${messages.last()}", input.height > 0 && input.top - messages.last().bottom in 0f..input.height)
        assertEquals(listOf("user", "assistant", "user", "assistant"), storedSenders(1))
        // A new user has 5 credits and each answered question takes one, so 5 − 2 = 3; each answer
        // also showed one interstitial.
        assertEquals(3, credits())
        assertEquals(2, InterstitialAd.getShownCount())

        activity.click("Copy")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The clip's first item must be the newest reply.
        assertEquals("Mitochondria make energy for the cell.", clip.getItemAt(0).text)
    }

    @Test
    fun withoutCreditsSendOpensCreditsDialogWhoseAdEarnsOneAndWhoseSubscriptionsOpensThatScreen() {
        uploadHomework("Biology", "Photosynthesis turns light into sugar in the leaves.")
        // Writes 0 to the user's document and waits for the write to succeed before the activity
        // reads it.
        setCredits(0)
        val activity = startMainActivity()
        activity.openChat("Biology")
        activity.ask("Where does photosynthesis happen?")
        activity.waitForText("Watch Ads")
        // Without credits the question is not stored at all; only the credits dialog appears.
        assertEquals(emptyList<String>(), storedSenders(1))

        activity.click("Watch Ads")
        // The ad's reward is written to Firestore asynchronously, so credits are polled until they
        // read 1.
        idleUntil("the ad's credit") { credits() == 1 }
        activity.ask("Where does photosynthesis happen?")
        activity.waitForText("Photosynthesis turns light into sugar in the leaves.")
        idleUntil("the credit taken") { credits() == 0 }

        activity.ask("And the leaves?")
        activity.click("Subscriptions")
        activity.waitForText("Subscribe Now")
        // The third question was refused for lack of credits, so only the first exchange is
        // stored.
        assertEquals(listOf("user", "assistant"), storedSenders(1))
    }

    @Test
    fun subscriberWithoutCreditsIsAnsweredWithoutPayingOrSeeingTheInterstitial() {
        uploadHomework("Biology", "Photosynthesis turns light into sugar in the leaves.")
        setCredits(0)
        Qonversion.grantPremiumForTest()
        val activity = startMainActivity()
        activity.openChat("Biology")
        activity.ask("Where does photosynthesis happen?")
        activity.waitForText("Photosynthesis turns light into sugar in the leaves.")
        // Gives any credit deduction or interstitial time to happen, so the zero checks below are
        // meaningful.
        activity.settle(20)
        assertEquals(0, credits())
        assertEquals(0, InterstitialAd.getShownCount())
    }

    @Test
    fun apiErrorIsStoredAndShownAsSystemMessageAndCostsNothing() {
        // Stores a homework directly with a source id the chat API doesn't know, so any question
        // on it returns an error.
        runBlocking { App.appModule.homeworksRepository.new("Lost", "https://example.com/lost.pdf", "src_unknown") }
        val activity = startMainActivity()
        activity.openChat("Lost")
        activity.ask("Where does photosynthesis happen?")
        activity.waitForText("Source not found")
        activity.settle(20)
        // The error is stored with sender "system", the 5 starting credits are untouched and no
        // interstitial is shown.
        assertEquals(listOf("user", "system"), storedSenders(1))
        assertEquals(5, credits())
        assertEquals(0, InterstitialAd.getShownCount())
    }

    @Test
    fun feedbackIsAskedAfterRepliesUntilRateUsGivesIt() {
        uploadHomework("Biology", "Photosynthesis turns light into sugar in the leaves.")
        setCredits(100)
        val activity = startMainActivity()
        activity.openChat("Biology")
        // each reply asks with a chance of 40%: 30 replies all miss with a chance of 2e-7
        for (i in 1..30) {
            activity.askAndWaitForReply("Where does photosynthesis happen? ($i)")
            // Stops at the first reply that brings up the feedback dialog.
            if (activity.hasText("Rate Us")) break
        }
        activity.click("Rate Us")
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // Rate Us opens an ACTION_VIEW intent for this package's store listing.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", link.dataString)
        // Tapping Rate Us is recorded, so feedbackHelper no longer offers the dialog.
        assertFalse(App.appModule.feedbackHelper.canShowFeedbackDialog())

        repeat(5) {
            activity.askAndWaitForReply("What about the leaves? ($it)")
            assertFalse(activity.hasText("Rate Us"))
        }
    }

    @Test
    fun withoutIdTheChatAsksToTryLater() {
        val activity = startMainActivity()
        // Builds the view model by hand from the app module's repositories so the screen can be
        // shown with no homework id.
        val vm = with(App.appModule) { DocumentChatViewModel(messagesRepository, homeworksRepository, chatPdfRepository, pdfRepositories) }
        activity.setContent { activity.DocumentChat(null, vm) }
        activity.waitForText("Please try again later")
    }

    /**
     * Reads the homework's stored messages synchronously and keeps only their senders, in stored
     * order.
     */
    private fun storedSenders(homeworkId: Int) = runBlocking { App.appModule.messagesRepository.getNotAsync(homeworkId) }.map { it.sender }

    /**
     * The signed-in user's document, keyed by the Auth uid; the !! fails the test if nobody is
     * signed in.
     */
    private fun user() = FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().uid!!)

    private fun setCredits(credits: Int) {
        var done = false
        // The success listener runs on the main looper, so idleUntil has to idle it until the flag
        // flips.
        user().update("credits", credits).addOnSuccessListener { done = true }
        idleUntil("the credits set") { done }
    }

    private fun credits(): Int? {
        var user: User? = null
        // The listener converts the snapshot to User; idleUntil loops until it has run, and
        // credits() returns that user's credits, which may be null.
        user().get().addOnSuccessListener { user = it.toObject(User::class.java) }
        idleUntil("the user") { user != null }
        return user!!.credits
    }

    /**
     * The chat input is the first node that exposes editable text.
     */
    private fun MainActivity.chatInput() = nodes().first { SemanticsProperties.EditableText in it.config }

    private fun SemanticsNode.descendants(): List<SemanticsNode> =
        children.flatMap { listOf(it) + it.descendants() }

    /** Opens [title]'s chat from home as a user taps it, once its title shows (its homework loaded). */
    private fun MainActivity.openChat(title: String) {
        click(title, exact = true)
        awaitScreen()
        waitForText(title, exact = true)
    }

    /** Types [question] into the chat input and taps its send icon. */
    private fun MainActivity.ask(question: String) {
        // Sets the text through the semantics action rather than typing keys, then settles so
        // recomposition sees it before send is tapped.
        chatInput().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(question))
        settle(1)
        // The send icon is the first descendant of the input that has the Button role.
        chatInput().descendants().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle(1)
    }

    /** Asks, waits for the reply and for the feedback dialog's one-second delay. */
    private fun MainActivity.askAndWaitForReply(question: String) {
        val before = storedSenders(1).size
        ask(question)
        // Two more stored messages (the question and its reply) plus the placeholder showing again
        // mean the reply arrived and the input was cleared.
        waitUntil("the reply to \"$question\"") { storedSenders(1).size == before + 2 && hasText("Ask something...") }
        settle(15)
    }
}
