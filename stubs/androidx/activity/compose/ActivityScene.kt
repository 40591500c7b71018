// Stand-in only (no AndroidX counterpart): the desktop Compose scene an activity's setContent composes into, a
// phone screen in portrait, in place of the activity's window. Like desktop Compose's ImageComposeScene (whose
// list of roots 1.7 no longer keeps), plus the roots (main content, dialogs, popups) a test reads semantics from.
// It runs on the main thread: its effects are dispatched there (never on the thread desktop Compose sends
// snapshot changes from, which with an Unconfined scene, as ImageComposeScene's, can deadlock with the main
// thread's rendering); nothing draws it until render is called. Desktop Compose sends those snapshot changes
// from the AWT event thread, racing the main thread's composition (a change can then go unseen): as on Android,
// where they are sent on the main thread, AWT's invocations are run on the main looper.
@file:OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)

package androidx.activity.compose

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asComposeCanvas
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.PlatformContext
import androidx.compose.ui.platform.PlatformRootForTest
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.scene.CanvasLayersComposeScene
import androidx.compose.ui.scene.ComposeSceneContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.Dispatchers
import org.jetbrains.skia.Image
import org.jetbrains.skia.Surface
import java.awt.AWTEvent
import java.awt.EventQueue
import java.awt.Toolkit
import java.awt.event.InvocationEvent

private val awtOnMainLooper by lazy {
    Toolkit.getDefaultToolkit().systemEventQueue.push(object : EventQueue() {
        override fun dispatchEvent(event: AWTEvent) {
            if (event is InvocationEvent) Handler(Looper.getMainLooper()).post(event::dispatch) else super.dispatchEvent(event)
        }
    })
}

class ActivityScene internal constructor(width: Int, height: Int, density: Density) : AutoCloseable {
    init {
        awtOnMainLooper
    }

    private val roots = LinkedHashSet<PlatformRootForTest>()
    private val surface = Surface.makeRasterN32Premul(width, height)

    private val platformContext = object : PlatformContext by PlatformContext.Empty {
        override val windowInfo = object : WindowInfo {
            override val isWindowFocused get() = true
            override val containerSize get() = IntSize(width, height)
        }
        override val rootForTestListener = object : PlatformContext.RootForTestListener {
            override fun onRootForTestCreated(root: PlatformRootForTest) { roots += root }
            override fun onRootForTestDisposed(root: PlatformRootForTest) { roots -= root }
        }
    }

    private val scene = CanvasLayersComposeScene(
        density, LayoutDirection.Ltr, IntSize(width, height), Dispatchers.Main,
        object : ComposeSceneContext { override val platformContext get() = this@ActivityScene.platformContext }
    )

    /** The main content's root and one root per shown dialog or popup. */
    val rootsForTest: Set<RootForTest> get() = roots.toSet()

    fun setContent(content: @Composable () -> Unit) = scene.setContent(content)

    fun hasInvalidations() = scene.hasInvalidations()

    /** Recomposes, lays out and draws what changed, with the frame clock at [nanoTime]; returns the screen. */
    fun render(nanoTime: Long): Image {
        surface.canvas.clear(0xFFFFFFFF.toInt())
        scene.render(surface.canvas.asComposeCanvas(), nanoTime)
        return surface.makeImageSnapshot()
    }

    fun sendPointerEvent(eventType: PointerEventType, position: Offset) = scene.sendPointerEvent(eventType, position)

    override fun close() {
        scene.close()
        surface.close()
    }
}
