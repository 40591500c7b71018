/*
 * Hosts every screen of the main activity in one NavHost and defines three alert dialogs used
 * across screens. Destinations read their repositories from the single App.appModule. Chat, edit
 * and subscriptions build their view models through viewModelFactory, while home and menu get none
 * here. The chat and edit routes carry the homework id as an Int route argument. The dialogs only
 * report the user's choice through callbacks, and the caller decides what happens next.
 */
package com.quavidex.homeworkhelper.ui.main

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.ui.documentChat.DocumentChat
import com.quavidex.homeworkhelper.ui.documentChat.DocumentChatViewModel
import com.quavidex.homeworkhelper.ui.editDocument.EditDocument
import com.quavidex.homeworkhelper.ui.editDocument.EditDocumentViewModel
import com.quavidex.homeworkhelper.ui.home.Home
import com.quavidex.homeworkhelper.ui.menu.Menu
import com.quavidex.homeworkhelper.ui.subscriptions.Subscriptions
import com.quavidex.homeworkhelper.ui.subscriptions.SubscriptionsViewModel
import com.quavidex.homeworkhelper.util.screen.Screen
import com.quavidex.homeworkhelper.util.viewModelFactory

// The constant contents of these components live in ComposableSingletonsMainComponents.

/**
 * Routes every screen; each destination builds its own view model, kept for as long as it is on the back stack.
 */
@Composable
fun MainNavHost(activity: MainActivity) {
    // The module is read once per composition of the host. Each destination's factory closes over
    // it.
    val module = App.appModule
    // One argument list serves both id routes. IntType makes "document_chat/12" (as built by
    // Screen.makeRoute) deliver 12 as an Int rather than a string.
    val idArgument = listOf(navArgument("id") { type = NavType.IntType })
    NavHost(navController = activity.nav, startDestination = Screen.Home.route) {
        // Home and Menu are extension composables on the activity and get no view model from this
        // host.
        composable(Screen.Home.route) { activity.Home() }
        composable(Screen.Menu.route) { activity.Menu() }
        composable(Screen.Subscriptions.route) {
            // The factory runs only when the back-stack entry has no view model yet. Later
            // recompositions reuse the stored instance, so repositories are wired once per entry.
            activity.Subscriptions(viewModel(factory = viewModelFactory { SubscriptionsViewModel(module.subscriptionsRepository) }))
        }
        // The chat screen receives the id as a nullable Int.
        composable(Screen.DocumentChat.route, arguments = idArgument) { entry ->
            activity.DocumentChat(
                entry.arguments?.getInt("id"),
                viewModel(factory = viewModelFactory {
                    // The with block only shortens the four repository reads from the shared
                    // module.
                    with(module) {
                        DocumentChatViewModel(messagesRepository, homeworksRepository, chatPdfRepository, pdfRepositories)
                    }
                })
            )
        }
        composable(Screen.EditDocument.route, arguments = idArgument) { entry ->
            activity.EditDocument(
                viewModel(factory = viewModelFactory { EditDocumentViewModel(module.pdfRepositories, module.homeworksRepository) }),
                entry.arguments?.getInt("id") ?: 0
            )
        }
    }
}

@Composable
fun HomeworkNameDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The name starts empty and confirm passes it on as typed, including an empty string, because
    // nothing here checks it.
    var name by remember { mutableStateOf("") }
    // There is no dismiss button, so back or a tap outside the dialog calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onConfirm(name) }, content = ComposableSingletonsMainComponents.createButtonContent)
        },
        title = { Text("Name your homework") },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                singleLine = true,
                placeholder = ComposableSingletonsMainComponents.namePlaceholder
            )
        }
    )
}

@Composable
fun CreditsDialog(moveToSubscribe: () -> Unit, moveToWatchAd: () -> Unit, onDismiss: () -> Unit) {
    // The subscribe callback fills the confirm slot and the watch-ad callback fills the dismiss
    // slot. A tap outside the dialog or back calls onDismiss, which is neither of them.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = moveToSubscribe, content = ComposableSingletonsMainComponents.subscriptionsButtonContent)
        },
        dismissButton = {
            Button(onClick = moveToWatchAd, content = ComposableSingletonsMainComponents.watchAdsButtonContent)
        },
        title = { Text("You're out of credits") },
        text = { Text("Subscribe for infinite messages, or watch an ad to earn a credit.") }
    )
}

@Composable
fun LargeDocsDialog(onSubscribeClick: () -> Unit, onDismiss: () -> Unit) {
    // The only button is the subscribe button, so declining happens through back or a tap outside,
    // which calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onSubscribeClick, content = ComposableSingletonsMainComponents.largeDocsSubscriptionsButtonContent)
        },
        title = { Text("Large document") },
        text = { Text("Documents of 20 pages or more need a subscription.") }
    )
}
