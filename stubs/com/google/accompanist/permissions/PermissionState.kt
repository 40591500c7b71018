// Stand-in for Accompanist permissions (com.google.accompanist:accompanist-permissions, not served here):
// rememberPermissionState, PermissionState, PermissionStatus and ExperimentalPermissionsApi. The status is the
// activity's own permission check; launchPermissionRequest asks the activity to request the permission, and its
// answer makes the composition read the status again.
package com.google.accompanist.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

@RequiresOptIn(message = "Accompanist permissions are experimental.")
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPermissionsApi

@ExperimentalPermissionsApi
sealed interface PermissionStatus {
    data object Granted : PermissionStatus
    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
}

@ExperimentalPermissionsApi
interface PermissionState {
    val permission: String
    val status: PermissionStatus
    fun launchPermissionRequest()
}

@ExperimentalPermissionsApi
@Composable
fun rememberPermissionState(permission: String): PermissionState {
    // A plain cast, so a ContextWrapper around the activity throws here; Accompanist unwraps to
    // the activity.
    val activity = LocalContext.current as ComponentActivity
    return remember(permission) { ActivityPermissionState(permission, activity) }
}

@ExperimentalPermissionsApi
private class ActivityPermissionState(
    override val permission: String,
    private val activity: ComponentActivity
) : PermissionState {
    private var answers by mutableIntStateOf(0)

    /**
     * Only an answer recomposes here; Accompanist's also rereads on resume, so a grant made in
     * system settings shows.
     */
    override val status: PermissionStatus
        get() {
            answers // read so that an answer recomposes whoever shows the status
            return if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) PermissionStatus.Granted
            else PermissionStatus.Denied(activity.shouldShowRequestPermissionRationale(permission))
        }

    override fun launchPermissionRequest() {
        activity.requestPermissions(arrayOf(permission)) { answers++ }
    }
}
