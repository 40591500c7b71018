/*
 * Holds fixed composable pieces for a progress dialog: a rounded box with a spinner, a "Got it"
 * button label and a failure title. Each is a value built once per object, so callers pass the
 * same lambda on every use.
 */
package com.quavidex.homeworkhelper.util.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

object ComposableSingletonsProgressDialog {

    // Rounded surface box holding a spinning progress indicator
    internal val progressBox: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .clip(MaterialTheme.shapes.extraLarge)
                .background(MaterialTheme.colorScheme.surface)
                .padding(32.dp)
        ) {
            // The spinner is 60dp with an 8dp round-capped stroke, and draws an onSurfaceVariant
            // arc over a surfaceVariant track. This keeps it visible inside the surface-colored
            // box that the 32dp padding leaves around it.
            CircularProgressIndicator(
                modifier = Modifier.size(60.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                strokeWidth = 8.dp,
                trackColor = MaterialTheme.colorScheme.surfaceVariant,
                strokeCap = StrokeCap.Round,
            )
        }
    }

    /**
     * The RowScope receiver lets this lambda be passed straight in as a Button's content.
     */
    internal val gotItButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Got it",
        )
    }

    /**
     * The Text sets no style of its own, so it takes the text style from the place where the
     * caller puts it, such as a dialog title slot.
     */
    internal val failureTitle: @Composable () -> Unit = {
        Text(
            text = "Something went wrong",
        )
    }
}
