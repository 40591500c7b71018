/*
 * Defines shared UI pieces: the top bar colours, a blocking progress dialog, failure and feedback
 * dialogs, a full-screen message and a list header. The dialogs hold no state. Each action goes
 * back to the caller through its callbacks, and a dialog disappears only when the caller stops
 * composing it. Constant slots come from the ComposableSingletons objects, so only the
 * argument-driven parts are built here.
 */
package com.quavidex.homeworkhelper.util.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

// The constant contents of these components live in the ComposableSingletons… objects beside this file.

@Composable
fun topAppColor(): Color = MaterialTheme.colorScheme.primaryContainer

/**
 * This pairs with topAppColor, so text and icons on the primary container stay readable in any
 * colour scheme.
 */
@Composable
fun onTopAppColor(): Color = MaterialTheme.colorScheme.onPrimaryContainer

/**
 * Blocks the screen while work is in progress; it can't be dismissed by the user.
 */
@Composable
fun ProgressDialog() {
    // With an empty dismiss handler and both dismiss flags off, back and outside taps do nothing.
    // The dialog stays until the caller removes it from the composition.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        content = ComposableSingletonsProgressDialog.progressBox
    )
}

@Composable
fun FailureDialog(message: String?, onDismiss: () -> Unit) {
    // A null message shows an empty body. The button and an outside tap both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onDismiss, content = ComposableSingletonsProgressDialog.gotItButtonContent)
        },
        title = ComposableSingletonsProgressDialog.failureTitle,
        text = { Text(message ?: "") }
    )
}

@Composable
fun FeedbackDialog(onDismiss: () -> Unit, onFeedback: () -> Unit) {
    // There is no title slot, so only the body text and the two buttons show. Later and an outside
    // tap both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onFeedback, content = ComposableSingletonsFeedbackDialog.rateUsButtonContent)
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Later") }
        },
        text = { Text("Enjoying the app? Your feedback helps us grow") }
    )
}

/**
 * A full-screen message with a close button, an optional icon and an optional action.
 */
@Composable
fun ScreenMessage(
    heading: String,
    icon: @Composable () -> Unit = {},
    description: String = "",
    button: @Composable () -> Unit = {},
    onClose: () -> Unit
) {
    // Empty default icon and button slots draw nothing. The description Text is always added, even
    // when empty, so it still takes a slot in the 16dp spacing.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A full-width row with End arrangement puts the close button in the top trailing corner.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = onClose, content = ComposableSingletonsScreenMessage.closeIcon)
        }
        icon()
        Text(heading, fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(description, textAlign = TextAlign.Center)
        button()
    }
}

@Composable
fun StickyHeader(title: String, action: String, onSeeAll: () -> Unit) {
    // The row is filled with the theme background, so anything drawn beneath the header is hidden
    // behind it.
    Row(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the title take all the remaining width, which keeps the action button at
        // the end.
        Text(title, Modifier.weight(1f), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        TextButton(onClick = onSeeAll) { Text(action) }
    }
}
