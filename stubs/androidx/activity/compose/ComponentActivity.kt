// Stand-in for androidx.activity:activity-compose's ComponentActivity.setContent (not served for Android here):
// composes the content into the activity's composeScene, an ActivityScene the size of a phone screen in portrait
// (412 x 915 dp), which runs on the calling (main) thread and is rendered by whoever drives it (a test).
// It provides LocalContext, LocalLifecycleOwner and LocalViewModelStoreOwner, as the real ComposeView does.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

// a 412 x 915 dp portrait phone screen
private const val SCREEN_DENSITY = 2f
private const val SCREEN_WIDTH_PX = (412 * SCREEN_DENSITY).toInt()
private const val SCREEN_HEIGHT_PX = (915 * SCREEN_DENSITY).toInt()

/**
 * No optional parent CompositionContext parameter here, unlike the real setContent.
 */
fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val activity = this
    val hosted = @Composable {
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalLifecycleOwner provides activity,
            LocalViewModelStoreOwner provides activity,
            content = content
        )
    }
    composeScene?.setContent(hosted)
        ?: run { composeScene = ActivityScene(SCREEN_WIDTH_PX, SCREEN_HEIGHT_PX, Density(SCREEN_DENSITY)).apply { setContent(hosted) } }
}
