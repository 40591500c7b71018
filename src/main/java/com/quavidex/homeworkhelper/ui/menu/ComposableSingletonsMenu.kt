package com.quavidex.homeworkhelper.ui.menu

import androidx.compose.runtime.Composable
import j0.a1_2
import ma.j_2
import rc.g_2

/**
 * Holds composable lambdas created once, so recomposition reuses them instead of allocating new
 * ones.
 */
internal object ComposableSingletonsMenu {
    var lambda1: @Composable () -> Unit = {
        a1_2.b(
            g_2.G(),
            null
        )
    }

    /**
     * Same shape as lambda1, differing only in the value passed as the first argument.
     */
    var lambda2: @Composable () -> Unit = {
        a1_2.b(
            j_2.V0(),
            null
        )
    }
}
