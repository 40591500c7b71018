/*
 * Reads from or refreshes a magnifier owner node, chosen by kind. Kind 0 returns the anchor
 * position in root as an Offset. Other kinds copy the current view and density from composition
 * locals into the node, then update its magnifier.
 */
package app.lambda

import android.view.View
import geometry.Offset
import kotlin.jvm.internal.Lambda
import node.DelegatableNodes
import platform.AndroidCompositionLocals
import platform.CompositionLocals
import unit.Density

class ViewStateSupplier(val owner: MagnifierNode, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val w = owner
        when (kind) {
            0 -> {
                return Offset(w.anchorPositionInRoot)
            }
            else -> {
                // The old values are read before being overwritten so the check below can compare
                // them.
                val oldView = w.view
                val newView = DelegatableNodes.currentValueOf(w, AndroidCompositionLocals.LocalView) as View?
                w.view = newView
                val oldInsets = w.density
                val newInsets = DelegatableNodes.currentValueOf(w, CompositionLocals.LocalDensity) as Density?
                w.density = newInsets
                // A new magnifier is needed when there is none yet or its view or density changed.
                if (w.magnifier == null || newView != oldView || newInsets != oldInsets) {
                    w.recreateMagnifier()
                }
                // This update runs on every call, whether or not the magnifier was just recreated.
                w.updateMagnifier()
                return Unit
            }
        }
    }
}
