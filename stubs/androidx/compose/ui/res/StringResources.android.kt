// Stand-in for androidx.compose.ui:ui's stringResource(Int) (Android-only, not in desktop Compose): the string
// from the app's Android resources.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

@Composable
@ReadOnlyComposable
fun stringResource(id: Int): String = LocalContext.current.resources.getString(id)
