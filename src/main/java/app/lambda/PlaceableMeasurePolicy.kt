/*
 * Measures one child and reports a layout whose size differs from the child's by a padding of
 * twice MaxSupportedElevation, rounded to pixels. The child is then placed through
 * PlaceableDrawer, offset by half that padding, so it sits centred in the layout.
 */
package app.lambda

import kotlin.jvm.internal.Lambda
import layout.MeasureScope
import layout.Measurable
import unit.Constraints

// Kind 0 shrinks the layout by twice the maximum elevation, other kinds grow it by that amount.
class PlaceableMeasurePolicy(val kind: Int) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val measured = (p2 as Measurable).measure((p3 as Constraints).value)
                val padding = (p1 as MeasureScope).roundToPx(ClipScrollableContainer.MaxSupportedElevation * 2)
                var width = measured.measuredWidth - padding
                // Sizes are clamped at 0: a 20 px child with 24 px of padding gives a layout of 0.
                if (width < 0) width = 0
                var height = measured.measuredHeight - padding
                if (height < 0) height = 0
                // A 100 px child with 24 px of padding gives 76, and the child is placed at -12 so
                // it overhangs both sides equally.
                return p1.layout(
                    width,
                    height,
                    emptyMap(),
                    PlaceableDrawer(measured, padding, 0)
                )
            }
            else -> {
                val measured = (p2 as Measurable).measure((p3 as Constraints).value)
                val padding =
                    (p1 as MeasureScope).roundToPx(ClipScrollableContainer.MaxSupportedElevation * 2)
                // Grows from width and height, where kind 0 uses the measured sizes: a 100 px
                // child with 24 px of padding gives 124, and the child is placed at 12, 12.
                return p1.layout(
                    measured.width + padding,
                    measured.height + padding,
                    emptyMap(),
                    PlaceableDrawer(measured, padding, 1)
                )
            }
        }
    }

    /**
     * Both policies hold no state besides kind, so one shared instance per kind can serve all
     * callers.
     */
    companion object {
        @JvmField
        val endPolicy = PlaceableMeasurePolicy(1)

        @JvmField
        val startPolicy = PlaceableMeasurePolicy(0)
    }
}
