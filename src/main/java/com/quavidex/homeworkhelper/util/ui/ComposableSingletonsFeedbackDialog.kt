/*
 * Holds fixed composable lambdas: a FeedbackDialog sample and a "Rate Us" label usable as button
 * row content.
 */
package com.quavidex.homeworkhelper.util.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsFeedbackDialog {

    /**
     * Both callbacks are empty, so the sample reacts to no user action.
     */
    internal val feedbackDialogSample: @Composable () -> Unit = {
        FeedbackDialog({ /* do nothing */ }, { /* do nothing */ })
    }

    internal val rateUsButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Rate Us",
        )
    }
}
