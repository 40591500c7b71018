// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner (not served for Android here): the
// whole app's lifecycle, CREATED from the start, STARTED while any of its activities is started (ON_START when
// the app comes to the foreground), RESUMED while any is resumed. It follows the activities of the current
// Application (the real one learns it from androidx.startup); a new Application, as in each Robolectric test,
// starts it over with a new Lifecycle.
package androidx.lifecycle

import android.app.Activity
import android.app.ActivityThread
import android.app.Application
import android.os.Bundle

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    private lateinit var registry: LifecycleRegistry
    override val lifecycle: Lifecycle get() = registry

    private var application: Application? = null
    private var started = 0
    private var resumed = 0

    private fun attachTo(app: Application) {
        if (app === application) return
        application = app
        registry = LifecycleRegistry(this).apply { handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        started = 0
        resumed = 0
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (app === application && started++ == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }

            override fun onActivityResumed(activity: Activity) {
                if (app === application && resumed++ == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            override fun onActivityPaused(activity: Activity) {
                // ON_PAUSE fires here the moment no activity is resumed; the real owner delays it,
                // and holds ON_STOP until it is sent.
                if (app === application && --resumed == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }

            override fun onActivityStopped(activity: Activity) {
                if (app === application && --started == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private val instance = ProcessLifecycleOwner()

        @JvmStatic
        fun get(): LifecycleOwner = instance.apply { attachTo(ActivityThread.currentApplication()) }
    }
}
