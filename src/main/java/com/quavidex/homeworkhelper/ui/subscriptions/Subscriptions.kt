/*
 * Holds composable lambdas used as icon, title and button-content slots for the subscriptions UI.
 * Every icon passes a null content description, so accessibility services treat it as decorative.
 */
package com.quavidex.homeworkhelper.ui.subscriptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quavidex.homeworkhelper.R

private val closeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null
    )
}

/**
 * The RowScope receiver matches the content parameter of Material buttons, which lay their
 * children out in a Row.
 */
private val subscribeButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_diamon),
        contentDescription = null
    )
    Spacer(Modifier.height(8.dp))
    Text("Subscribe")
}

/**
 * It has the same RowScope shape as the subscribe content, so either can fill a button's content
 * slot.
 */
private val gotItButtonContent: @Composable RowScope.() -> Unit = {
    Text("Got it")
}

/**
 * Uses the same drawable as the subscribe button, without the text.
 */
private val diamondIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_diamon),
        contentDescription = null
    )
}

private val congratulationsText: @Composable () -> Unit = {
    Text("Congratulations")
}
