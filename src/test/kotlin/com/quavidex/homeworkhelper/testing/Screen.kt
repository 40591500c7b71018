package com.quavidex.homeworkhelper.testing

import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ActivityScene
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

// Drives the Compose scene a ComponentActivity's setContent composes into (composeScene), on the test thread,
// which under Robolectric is the main thread: settle, find, click, type, screenshot.

/** Virtual time each round advances: the frame clock (animations) and Robolectric's main looper clock. */
private const val ROUND_MS = 100L
/**
 * Shared by every scene in the process, so the frame times passed to render only grow.
 */
private var frameTime = 0L

/**
 * composeScene is null until setContent has run.
 */
val ComponentActivity.scene: ActivityScene get() = composeScene ?: error("${javaClass.simpleName} has no content set")

/** One round: runs the main looper's due tasks, then recomposes, lays out and draws the scene if anything changed. */
private fun ComponentActivity.round() {
    // The looper clock and the frame time move by the same 100 ms, so posted delays and animations
    // keep pace.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ROUND_MS))
    // Frame time is in nanoseconds: each round adds 100_000_000.
    frameTime += ROUND_MS * 1_000_000
    // Publishes state written outside composition, so the scene sees its invalidations.
    Snapshot.sendApplyNotifications()
    // When nothing is invalidated, the render is skipped.
    if (scene.hasInvalidations()) scene.render(frameTime)
}

/** Lets the UI settle for [rounds] rounds (animations, main-thread work). */
fun ComponentActivity.settle(rounds: Int = 10) = repeat(rounds) { round() }

/** Runs rounds, sleeping between them for background work (Dispatchers.IO, local servers), until [condition]. */
fun ComponentActivity.waitUntil(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        round()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("Timed out after $timeoutMs ms waiting for $what. On screen: ${texts()}")
        // The real sleep lets background threads progress; virtual time only moves inside round.
        Thread.sleep(20)
    }
}

/** Every semantics node of the scene, dialogs and popups included, unmerged. */
fun ComponentActivity.nodes(): List<SemanticsNode> {
    val all = mutableListOf<SemanticsNode>()
    fun visit(node: SemanticsNode) { all += node; node.children.forEach(::visit) }
    // Each dialog and popup is its own root; the unmerged tree keeps a child's text on its own
    // node.
    scene.rootsForTest.forEach { visit(it.semanticsOwner.unmergedRootSemanticsNode) }
    return all
}

/**
 * Absent properties are dropped by listOfNotNull; one node can yield several texts.
 */
private fun SemanticsNode.texts(): List<String> = listOfNotNull(
    config.getOrNull(SemanticsProperties.Text)?.map { it.text },
    config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) },
    config.getOrNull(SemanticsProperties.ContentDescription)
).flatten()

/** The texts, field contents and content descriptions on screen, in tree order. */
fun ComponentActivity.texts(): List<String> = nodes().flatMap { it.texts() }.filter { it.isNotEmpty() }

/** Nodes whose text, field content or content description contains [text] (or equals it, if [exact]). */
fun ComponentActivity.findNodes(text: String, exact: Boolean = false): List<SemanticsNode> =
    nodes().filter { node -> node.texts().any { if (exact) it == text else it.contains(text) } }

fun ComponentActivity.hasText(text: String, exact: Boolean = false) = findNodes(text, exact).isNotEmpty()

/** Whether a progress indicator (e.g. the progress dialog's spinner) is on screen. */
fun ComponentActivity.showsProgress() = nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config }

/** Waits for [text] and returns the first node showing it. */
fun ComponentActivity.waitForText(text: String, exact: Boolean = false, timeoutMs: Long = 30_000): SemanticsNode {
    waitUntil("\"$text\"", timeoutMs) { hasText(text, exact) }
    // With several matches, the earliest node in a pre-order walk of the roots is returned.
    return findNodes(text, exact).first()
}

private fun SemanticsNode.selfOrAncestor(predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
    generateSequence(this) { it.parent }.firstOrNull(predicate)

/** Clicks what shows [text]: its clickable node's OnClick, else a tap at its centre. Then settles. */
fun ComponentActivity.click(text: String, exact: Boolean = false) {
    val node = waitForText(text, exact)
    // A text usually sits in a child of the clickable, so walk up to the first node with OnClick.
    val clickable = node.selfOrAncestor { SemanticsActions.OnClick in it.config }
    if (clickable != null) {
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    } else {
        val centre = node.boundsInWindow.center
        scene.sendPointerEvent(PointerEventType.Press, centre)
        scene.sendPointerEvent(PointerEventType.Release, centre)
    }
    settle()
}

/**
 * Clicks the [index]th (from the left) text-less icon button in the row showing [text], e.g. a top bar's icons.
 * Call it once a screen transition is over: during one, two screens' rows overlap (MainActivity.awaitScreen).
 */
fun ComponentActivity.clickIconBeside(text: String, index: Int) {
    // An icon is beside a label when its vertical centre lies within the label's top..bottom; the
    // first label with more than index such icons wins.
    fun icons() = findNodes(text, exact = true).map { label ->
        nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.texts().isEmpty() &&
            it.boundsInWindow.center.y in label.boundsInWindow.top..label.boundsInWindow.bottom }.sortedBy { it.boundsInWindow.left }
    }.firstOrNull { it.size > index }
    waitUntil("icon $index beside \"$text\"") { icons() != null }
    // Recomputed after the wait, since the earlier lookup is not kept.
    icons()!![index].config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/** Replaces the content of the text field showing [field] (its current text, label or placeholder). */
fun ComponentActivity.type(field: String, text: String) {
    // The matched text is often a child of the field; the field is the ancestor carrying SetText.
    val node = waitForText(field).selfOrAncestor { SemanticsActions.SetText in it.config }
        ?: error("\"$field\" is not in a text field")
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    settle()
}

/** Saves the scene as a PNG. */
fun ComponentActivity.screenshot(file: File) {
    file.parentFile?.mkdirs()
    // Renders at the current frame time without advancing it, so the picture shows the settled
    // state.
    file.writeBytes(scene.render(frameTime).encodeToData(EncodedImageFormat.PNG)!!.bytes)
}

/** Starts (create, start, resume, visible) the activity this one started last, which must be a [T]. */
inline fun <reified T : Activity> Activity.startedActivity(): T {
    // nextStartedActivity consumes the intent, so a second call sees the next one started.
    val intent = shadowOf(this).nextStartedActivity ?: error("${javaClass.simpleName} started no activity")
    check(intent.component?.className == T::class.java.name) { "started ${intent.component}, not ${T::class.java.name}" }
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}
