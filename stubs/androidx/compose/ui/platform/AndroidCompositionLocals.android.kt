// Stand-in for androidx.compose.ui:ui's LocalContext (Android-only, not in desktop Compose): the Context the
// composition runs in; setContent provides the activity.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }
