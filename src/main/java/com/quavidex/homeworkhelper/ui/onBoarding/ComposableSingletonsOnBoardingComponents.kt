/*
 * Holds fixed Compose lambdas that each place one text label (Feedback, Start, Next) inside a
 * button's row, created once as values of a single object.
 */
package com.quavidex.homeworkhelper.ui.onBoarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Contents of the on-boarding footer buttons
internal object ComposableSingletonsOnBoardingComponents {
    val feedbackButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Feedback")
    }

    val startButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Start")
    }

    val nextButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Next")
    }
}
