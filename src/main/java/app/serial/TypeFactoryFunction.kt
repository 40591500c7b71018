/*
 * Does what ClassifierFunction does, but with two arguments: it builds a type from a
 * ClassifierDescriptor and a list of argument types via SharedUtils, left plain for kind 0 or made
 * nullable otherwise.
 */
package app.serial

import helpers.ComposeHelpers
import refs.KotlinTypeRef
import types.ClassifierDescriptor
import app.proto.SharedUtils
import kotlin.jvm.internal.Lambda

class TypeFactoryFunction(
    @JvmField val kind: Int,
): Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return createType(p1 as ClassifierDescriptor, p2 as List<*>)
    }

    fun createType(
        clazz: ClassifierDescriptor,
        types: List<*>,
    ): BuiltList? {
        val plainType = run {
            // The !! throws NullPointerException if buildArguments returns null; its result is
            // passed to createFor as the third argument.
            val empty = SharedUtils.buildArguments(KotlinTypeRef.Default, types, true)!!
            SharedUtils.createFor(clazz, types, empty)
        }
        return when(kind){
            0->plainType
            else->if(plainType!=null) ComposeHelpers.nullable(plainType) else null
        }
    }

    companion object {
        @JvmField val PLAIN=TypeFactoryFunction(0)
        @JvmField val NULLABLE=TypeFactoryFunction(1)
    }
}
