/*
 * Bundles two unrelated one-argument callbacks in one class, with kind set only by the
 * constructors. Kind 1 advances an UpdatableAnimationState by one frame from a frame time and
 * reports how far its value moved. Kind 2 draws the node's content and then a path filled with a
 * brush, shifted right by step. The fields animationState and onUpdate hold different types per
 * kind and are cast back in invoke, so each must hold what its constructor stored.
 */
package app.lambda

import animation.AnimationVector1D
import drawscope.DrawScope
import drawscope.DrawScopeHelper
import geometry.Offset
import gestures.UpdatableAnimationState
import graphics.Brush
import graphics.Path
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToLong
import node.LayoutNodeDrawScope

class AnimationStepAction : Lambda<Any?>, (Any?) -> Any? {
    val kind: Int
    val step: Float
    val animationState: Any
    val onUpdate: Any

    /**
     * Drawing variant: step becomes the x translation applied before the path is drawn.
     */
    constructor(step: Float, path: Path, brush: Brush) : super(1) {
        kind = 2
        this.step = step
        animationState = path
        onUpdate = brush
    }

    /**
     * Animation variant: onUpdate receives the change in value on each frame.
     */
    constructor(state: UpdatableAnimationState, step: Float, onUpdate: (Float) -> Unit) : super(1) {
        kind = 1
        animationState = state
        this.step = step
        this.onUpdate = onUpdate
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Only kind 1 is tested; every other kind, in practice 2, takes the drawing branch.
        when (kind) {
            1 -> {
                val currentMillis = (p1 as Number).toLong()
                val state = animationState as UpdatableAnimationState
                // Long.MIN_VALUE marks a state that has seen no frame yet, so the current time is
                // stored first and the first elapsed time is 0.
                if (state.lastFrameTime == Long.MIN_VALUE) {
                    state.lastFrameTime = currentMillis
                }
                val oldAnimVal = AnimationVector1D(state.value)
                val duration = UpdatableAnimationState.ZeroVector
                // A step of 0 evaluates the spec at its full duration toward the zero target.
                // Otherwise elapsed milliseconds are divided by step and rounded: 16 ms with a
                // step of 0.5 gives 32.
                val playTime = if (step == 0f) {
                    state.vectorizedSpec.getDurationNanos(AnimationVector1D(state.value), duration, state.lastVelocity)
                } else {
                    val elapsedMs = currentMillis - state.lastFrameTime
                    (elapsedMs / step).roundToLong()
                }
                val newAnimValue = (state.vectorizedSpec.getValueFromNanos(
                    playTime,
                    oldAnimVal,
                    duration,
                    state.lastVelocity
                ) as AnimationVector1D).value
                val newAnimVelocity = state.vectorizedSpec.getVelocityFromNanos(
                    playTime,
                    oldAnimVal,
                    duration,
                    state.lastVelocity
                ) as AnimationVector1D
                // Velocity and frame time are stored so the next frame continues from this one.
                state.lastVelocity = newAnimVelocity
                state.lastFrameTime = currentMillis
                // The result is old value minus new value: moving from 10 to 7 reports 3, and
                // onUpdate runs after value already holds 7.
                val timeDelta = state.value - newAnimValue
                state.value = newAnimValue
                (onUpdate as (Float) -> Unit).invoke(timeDelta)
                return Unit
            }
            else -> {
                val drawScope = ((p1 as DrawScope) as LayoutNodeDrawScope)
                // Content is drawn before the path, so the path is painted over it.
                drawScope.drawContent()
                val path = animationState as Path
                val brush = onUpdate as Brush
                val drawContext = drawScope.canvasDrawScope.drawContext
                val canvasRef = drawContext.size
                // This save pairs with the restore below so the translation does not reach later
                // drawing, and the size read above is written back afterwards.
                drawContext.canvas.save()
                val canvas = drawContext.transform
                canvas.translate(
                    step,
                    0f
                )
                val centerFracVal = Offset.Zero
                val shaderTx = canvas.drawContext.canvas
                shaderTx.translate(
                    Offset.getX(centerFracVal),
                    Offset.getY(centerFracVal)
                )
                shaderTx.transform()
                shaderTx.translate(-Offset.getX(centerFracVal), -Offset.getY(centerFracVal))
                DrawScopeHelper.drawPath(drawScope, path, brush)
                drawContext.canvas.restore()
                drawContext.size = canvasRef
                return Unit
            }
        }
    }
}
