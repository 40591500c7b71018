// Stand-in for androidx.activity:activity's ComponentActivity (no registry here serves AndroidX for Android): an
// Activity that is a LifecycleOwner, its lifecycle following the activity's callbacks, and a ViewModelStoreOwner.
// Stand-in only: composeScene, the desktop Compose scene setContent composes into (see ActivityScene), and the
// request codes behind rememberLauncherForActivityResult and Accompanist's permission requests.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ActivityScene
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Unlike AndroidX's ComponentActivity, this class is neither a SavedStateRegistryOwner nor an
 * OnBackPressedDispatcherOwner.
 */
open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    /**
     * Each activity instance gets a new store. AndroidX instead hands the store of an activity
     * recreated for a configuration change to the new instance.
     */
    override val viewModelStore = ViewModelStore()

    /** Stand-in only: the scene setContent composes into, null before setContent and after onDestroy. */
    var composeScene: ActivityScene? = null
        internal set

    private var nextRequestCode = 0xA000
    private val activityResults = HashMap<Int, (Int, Intent?) -> Unit>()
    private val permissionResults = HashMap<Int, () -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        composeScene?.close()
        composeScene = null
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }

    /**
     * This callback overload exists only here. AndroidX routes results through its
     * ActivityResultRegistry.
     */
    internal fun startActivityForResult(intent: Intent, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        val requestCode = nextRequestCode++
        activityResults[requestCode] = onResult
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityResults.remove(requestCode)?.invoke(resultCode, data)
            ?: super.onActivityResult(requestCode, resultCode, data)
    }

    internal fun requestPermissions(permissions: Array<String>, onResult: () -> Unit) {
        val requestCode = nextRequestCode++
        permissionResults[requestCode] = onResult
        requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionResults.remove(requestCode)?.invoke()
            ?: super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
