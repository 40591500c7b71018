/*
 * A one-argument callback whose branch is picked by caseIndex. Case 0 sets d on the owner and
 * calls its f callback. Any other index draws the owner's state b onto the given canvas, inside a
 * transform built from k, l and a size taken from d1.c_2.b.
 */
package app.lambdas

import app.lambdas.e0_2
import app.lambdas.g0_2
import kotlin.jvm.internal.Lambda

class DrawLambda(
    @JvmField val owner: g0_2,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                p1 as e0_2
                owner.d = true
                owner.f.invoke()
                Unit
            }
            else -> {
                val canvas = p1 as g1.g_2
                val state = owner.b
                val width = owner.k
                val height = owner.l
                val canvasSize = d1.c_2.b
                val drawScope = canvas.V()
                val canvasDrawScope = drawScope.b()
                drawScope.a().c()
                val drawTransform = drawScope.a
                drawTransform.b(width, height, canvasSize)
                state.a(canvas)
                // Restored only after state.a has drawn, so the width, height and size transform
                // applies to that drawing alone.
                drawScope.a().restore()
                drawScope.c(canvasDrawScope)
                Unit
            }
        }

    }
}
