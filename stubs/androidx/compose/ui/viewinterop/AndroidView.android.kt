// Stand-in for androidx.compose.ui:ui's AndroidView (Android-only, not in desktop Compose): creates the View once
// with its factory, given LocalContext, and holds its place in the layout; a desktop scene cannot draw it.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    remember { factory(context) }
    Box(modifier)
}
