/*
 * Places one measured placeable inside its parent layout. Kind picks the position, which is
 * derived from offset with integer division.
 */
package app.lambda

import kotlin.jvm.internal.Lambda
import layout.Placeable
import layout.PlacementScope

class PlaceableDrawer(val placeable: Placeable, val offset: Int, val kind: Int) : Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as PlacementScope
        val target = placeable
        val offset = this.offset
        when (kind) {
            // Shifts up and left by half of offset, minus half the gap between width and
            // measuredWidth. An offset of 7 gives -7 / 2 = -3, since division truncates toward
            // zero.
            0 -> {
                PlacementScope.placeRelativeWithLayer(
                    scope,
                    target,
                    (-offset / 2) - ((target.width - target.measuredWidth) / 2),
                    (-offset / 2) - ((target.height - target.measuredHeight) / 2),
                    null,
                    12
                )
                return Unit
            }
            1 -> {
                // An offset of 24 places the child at 12, 12.
                PlacementScope.place(target, offset / 2, offset / 2, 0f)
                return Unit
            }
            else -> {
                PlacementScope.place(target, 0, -offset, 0f)
                return Unit
            }
        }
    }
}
