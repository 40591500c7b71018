/*
 * Keeps two fixed lazy-list item bodies as vals of one object, so each lambda is built once and
 * reused on every recomposition.
 */
package com.quavidex.homeworkhelper.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quavidex.homeworkhelper.util.ui.StickyHeader

object ComposableSingletonsHome {
    internal val activeSubscriptionItem: @Composable	LazyItemScope.() -> Unit = {
            ActiveSubscriptionStatus()
    }

    /**
     * The title, action label and empty click handler are fixed here, so callers cannot change the
     * header's text or what See All does.
     */
    internal val previousHomeworksHeader: @Composable	LazyItemScope.() -> Unit = {
            StickyHeader("Previous Homeworks","See All",onSeeAll = {})
    }
}
