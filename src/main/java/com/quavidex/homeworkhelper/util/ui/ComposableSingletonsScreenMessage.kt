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

/**
 * Shared composable lambdas for ScreenMessage; several reference each other, so each must be
 * initialized before the one that uses it.
 */
object `ComposableSingletons$ScreenMessageKt` {

    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = "Yes",
        )
    }

    /**
     * Colors are inverted, onSurface as the container and surface as the content, so the button
     * stands out against the surface; its label is lambda_1.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Button(
            onClick = { /* do nothing */ },
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.onSurface,
                contentColor = MaterialTheme.colorScheme.surface,
            ),
            content = lambda_1,
        )
    }

    /**
     * Sample ScreenMessage whose button and trailing action do nothing.
     */
    internal val lambda_3: @Composable () -> Unit = {
        ScreenMessage(
            heading = "OPs, seems like you're trying to test this screen",
            button = lambda_2,
        ) { /* do nothing */ }
    }

    /**
     * The secondaryContainer background sets the content color that the wrapped message inherits.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.secondaryContainer,
            content = lambda_3,
        )
    }

    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = null,
        )
    }
}
