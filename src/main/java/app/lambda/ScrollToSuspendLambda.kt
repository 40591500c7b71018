/*
 * When run as a coroutine body, emits the stored interaction into the stored interaction source,
 * suspending for as long as emit does.
 */
package app.lambda

import coroutines.CoroutineScope
import interaction.Interaction
import interaction.MutableInteractionSource

class ScrollToSuspendLambda(
    val scrollState: MutableInteractionSource,
    val scrollSource: Interaction
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scrollState.emit(scrollSource)
    }
}
