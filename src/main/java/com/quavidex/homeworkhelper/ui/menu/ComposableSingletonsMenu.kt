package com.quavidex.homeworkhelper.ui.menu

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon

/**
 * Holds composable lambdas created once, so recomposition reuses them instead of allocating new
 * ones.
 */
internal object ComposableSingletonsMenu {
    var backIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.ArrowBack,
            null
        )
    }

    /**
     * Same shape as backIcon, differing only in the value passed as the first argument.
     */
    var arrowRightIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowRight,
            null
        )
    }
}
