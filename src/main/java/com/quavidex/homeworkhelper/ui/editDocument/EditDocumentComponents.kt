/*
 * Three confirmation screens for the edit-document flow, one each for an update, a started
 * download and a deletion, built on ScreenMessage with only the heading, icon and description
 * differing. Each takes a single callback and passes it to both the Done button and onClose, so
 * the caller handles both ways of leaving the same way.
 */
package com.quavidex.homeworkhelper.ui.editDocument

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.quavidex.homeworkhelper.util.ui.ScreenMessage

/**
 * Only shows the message; the update itself happens before this is composed, and the caller's
 * callback decides what follows.
 */
@Composable
fun OnUpdate(onButtonClicked: () -> Unit) {

    // Button colors swap surface and onSurface, giving a filled button with inverted theme colors;
    // the other two screens repeat this.
    ScreenMessage(
        heading = "Updated",
        icon = {
            Icon(imageVector = Icons.Default.Done, contentDescription = null)
        },
        description = "Your document has been successfully updated.",
        button = {
            Button(
                onClick = onButtonClicked,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onSurface,
                    contentColor = MaterialTheme.colorScheme.surface
                ),
            ) {
                Text(text = "Done")
            }
        },
        onClose = onButtonClicked
    )

}

/**
 * Starts no download itself; the description only tells the user to watch the notification bar.
 */
@Composable
fun OnDownload(onButtonClicked: () -> Unit) {

    // Uses the Check icon, unlike OnUpdate's Done icon, though both report success.
    ScreenMessage(
        heading = "Download in progress",
        icon = {
            Icon(imageVector = Icons.Default.Check, contentDescription = null)
        },
        description = "Your document will be downloaded in a few moments. check your notification bar",
        button = {
            Button(
                onClick = onButtonClicked,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onSurface,
                    contentColor = MaterialTheme.colorScheme.surface
                ),
            ) {
                Text(text = "Done")
            }
        },
        onClose = onButtonClicked
    )

}

/**
 * Performs no deletion; it confirms a delete carried out elsewhere.
 */
@Composable
fun OnDelete(onButtonClicked: () -> Unit) {

    ScreenMessage(
        heading = "Deleted",
        icon = {
            Icon(imageVector = Icons.Default.Delete, contentDescription = null)
        },
        description = "Your document has been successfully deleted from our server permanently and entirely.",
        button = {
            Button(
                onClick = onButtonClicked,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onSurface,
                    contentColor = MaterialTheme.colorScheme.surface
                ),
            ) {
                // Same label and callback as the other screens, so changing dismissal behavior
                // means editing all three.
                Text(text = "Done")
            }
        },
        onClose = onButtonClicked
    )

}
