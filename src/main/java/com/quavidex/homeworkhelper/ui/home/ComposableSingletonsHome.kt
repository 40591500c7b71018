package com.quavidex.homeworkhelper.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quavidex.homeworkhelper.util.ui.StickyHeader

/**
 * The LazyItemScope receiver lets these lambdas be passed straight as item content in a lazy list.
 */
object ComposableSingletonsHome {
    internal val lambda1: @Composable	LazyItemScope.() -> Unit = {
            ActiveSubscriptionStatus()
    }

    /**
     * The empty onSeeAll callback means tapping "See All" does nothing here.
     */
    internal val lambda2: @Composable	LazyItemScope.() -> Unit = {
            StickyHeader("Previous Homeworks","See All",onSeeAll = {})
    }
}
