// Stand-in for androidx.activity:activity-compose's rememberLauncherForActivityResult and
// ManagedActivityResultLauncher (not served for Android here): launch starts the contract's intent with
// startActivityForResult on the activity the content runs in, and its result, parsed by the contract, reaches
// the latest onResult.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit
): ManagedActivityResultLauncher<I, O> {
    val activity = LocalContext.current as ComponentActivity
    val currentOnResult = rememberUpdatedState(onResult)
    return remember { ManagedActivityResultLauncher(activity, contract) { currentOnResult.value(it) } }
}

class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    val contract: ActivityResultContract<I, O>,
    private val onResult: (O) -> Unit
) {
    /**
     * Unlike AndroidX, the contract's synchronous result is never checked, so every launch starts
     * an activity.
     */
    fun launch(input: I) {
        activity.startActivityForResult(contract.createIntent(activity, input)) { resultCode, data ->
            onResult(contract.parseResult(resultCode, data))
        }
    }
}
