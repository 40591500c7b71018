/*
 * Holds fixed composable lambdas for a ScreenMessage sample. The lambdas build on each other:
 * yesButtonContent is the label of yesButton, yesButton goes into screenMessageSample, and
 * screenMessageSampleSurface wraps that sample. Because each refers to a value declared above it,
 * the order of declarations matters: moving one above a value it uses would read it before it is
 * set.
 */
package com.quavidex.homeworkhelper.util.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsScreenMessage {

    /**
     * The RowScope receiver matches Button's content parameter, so yesButton passes this lambda as
     * is.
     */
    internal val yesButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Yes",
        )
    }

    /**
     * Colors are inverted, onSurface as the container and surface as the content, so the button
     * stands out against the surface; its label is yesButtonContent.
     */
    internal val yesButton: @Composable () -> Unit = {
        Button(
            onClick = { /* do nothing */ },
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.onSurface,
                contentColor = MaterialTheme.colorScheme.surface,
            ),
            content = yesButtonContent,
        )
    }

    /**
     * The button and the trailing lambda both do nothing, so the sample shows layout only.
     */
    internal val screenMessageSample: @Composable () -> Unit = {
        ScreenMessage(
            heading = "OPs, seems like you're trying to test this screen",
            button = yesButton,
        ) { /* do nothing */ }
    }

    /**
     * The secondaryContainer color gives the sample a colored backing.
     */
    internal val screenMessageSampleSurface: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.secondaryContainer,
            content = screenMessageSample,
        )
    }

    /**
     * A null contentDescription makes accessibility services skip the icon, so it is treated as
     * decorative.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = null,
        )
    }
}
