/*
 * Zero-argument callbacks kept as two shared instances: case 0 wraps a new PathMeasure in e1.i_2
 * on every call, and any other index returns Unit.
 */
package app.lambdas

import android.graphics.PathMeasure
import kotlin.jvm.internal.Lambda

class PathMeasureFactory(@JvmField val caseIndex: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> e1.i_2(PathMeasure())
            else -> Unit
        }
    }


    companion object {
        @JvmField
        val PATH_MEASURE = PathMeasureFactory(0)

        @JvmField
        val UNIT = PathMeasureFactory(1)
    }

}
