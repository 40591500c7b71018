/*
 * Resolves a ClassifierDescriptor through SharedUtils.lookup and, for any kind but 0, wraps the
 * result with ComposeHelpers.nullable.
 */
package app.serial

import helpers.ComposeHelpers
import types.ClassifierDescriptor
import app.proto.SharedUtils
import kotlin.jvm.internal.Lambda

class ClassifierFunction(
    @JvmField val kind: Int,
): Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when(val plainType=SharedUtils.lookup(p1 as ClassifierDescriptor)){
            // A failed lookup gives null for both kinds, so nullable is never called with null.
            null->null
            else->{
                when(kind){
                    0->plainType
                    else->ComposeHelpers.nullable(plainType)
                }
            }
        }
    }

    companion object {
        @JvmField val PLAIN=ClassifierFunction(0)
        @JvmField val NULLABLE=ClassifierFunction(1)
    }
}
