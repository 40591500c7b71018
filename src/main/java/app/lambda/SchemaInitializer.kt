/*
 * Applies one string, name, to whatever receiver the caller passes, with kind picking the action:
 * semantics on a node, an equality test, entries in a function-signature builder or string
 * concatenation. Each branch casts p1 to the type its kind expects, so a wrong argument type fails
 * with a ClassCastException. Several kinds repeat another's body exactly: 0, 2 and 7; 15 and 16;
 * and 19 and 20.
 */
package app.lambda

import jvmtypes.JvmPrimitiveType
import kotlin.jvm.internal.Lambda
import semantics.SemanticsConfiguration
import semantics.SemanticsProperties
import semantics.SemanticsPropertiesKt
import semantics.SemanticsPropertyReceiver
import signatures.FunctionEnhancementBuilder
import signatures.PredefinedQualifiers

/**
 * name is the only data; kind is fixed per instance and chooses the branch on every call.
 */
class SchemaInitializer(val name: String, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    // Kinds 0-4 and 7 set semantics, 5 compares, 8-28 describe function signatures,
    // all others prepend the name to a line.
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        val name = this.name
        when (kind) {
            // Sets a content description together with role 5, which is passed on unchanged.
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                SemanticsPropertiesKt.setContentDescription(receiver, name)
                SemanticsPropertiesKt.setRole(receiver, 5)
                return unit
            }
            1 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                SemanticsProperties.PaneTitle.setValue(receiver, name)
                return unit
            }
            2 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                SemanticsPropertiesKt.setContentDescription(receiver, name)
                SemanticsPropertiesKt.setRole(receiver, 5)
                return unit
            }
            3 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                (receiver as SemanticsConfiguration).set(SemanticsProperties.Error, name)
                return unit
            }
            4 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Unlike kinds 0, 2 and 7, kind 4 leaves the role unset.
                SemanticsPropertiesKt.setContentDescription(receiver, name)
                return unit
            }
            // Returns a Boolean rather than Unit. A null p1 fails the cast instead of comparing
            // unequal.
            5 -> return p1 as String == name
            7 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                SemanticsPropertiesKt.setContentDescription(receiver, name)
                SemanticsPropertiesKt.setRole(receiver, 5)
                return unit
            }
            // Kinds 8 to 28 only call the builder, in order, passing name to every call. The
            // number of calls and the qualifiers given differ per kind.
            8 -> {
                val builder = p1 as FunctionEnhancementBuilder
                // One parameter entry with two NOT_PLATFORM qualifiers, where kind 9 passes one.
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            9 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            10 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                // Two identical parameter entries in a row.
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            11 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                // One parameter entry followed by a returns entry, each with a single NOT_PLATFORM
                // qualifier.
                builder.returns(name, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            12 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.returns(name, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            13 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.returns(name, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            14 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM, PredefinedQualifiers.NOT_PLATFORM)
                // Kinds 14, 21, 27 and 28 end with returnsPrimitive(BOOLEAN) instead of a returns
                // entry carrying name.
                builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN)
                return unit
            }
            15 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.returns(name, PredefinedQualifiers.NOT_PLATFORM, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            16 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.returns(name, PredefinedQualifiers.NOT_PLATFORM, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            17 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM, PredefinedQualifiers.NOT_PLATFORM)
                return unit
            }
            18 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(
                    name,
                    PredefinedQualifiers.NOT_PLATFORM,
                    PredefinedQualifiers.NOT_PLATFORM,
                    PredefinedQualifiers.NOT_PLATFORM
                )
                return unit
            }
            19 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                // Kinds 19, 20 and 26 mark the return NULLABLE, while kinds 23 and 24 use
                // NOT_NULLABLE.
                builder.returns(name, PredefinedQualifiers.NULLABLE)
                return unit
            }
            20 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.returns(name, PredefinedQualifiers.NULLABLE)
                return unit
            }
            21 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN)
                return unit
            }
            22 -> {
                val builder = p1 as FunctionEnhancementBuilder
                // Four NOT_PLATFORM qualifiers, the most of any kind here.
                builder.parameter(
                    name,
                    PredefinedQualifiers.NOT_PLATFORM,
                    PredefinedQualifiers.NOT_PLATFORM,
                    PredefinedQualifiers.NOT_PLATFORM,
                    PredefinedQualifiers.NOT_PLATFORM
                )
                return unit
            }
            23 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.returns(name, PredefinedQualifiers.NOT_PLATFORM, PredefinedQualifiers.NOT_NULLABLE)
                return unit
            }
            24 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.returns(name, PredefinedQualifiers.NOT_NULLABLE)
                return unit
            }
            25 -> {
                val builder = p1 as FunctionEnhancementBuilder
                // Kind 25 is the only parameter entry that ends with NOT_NULLABLE.
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM, PredefinedQualifiers.NOT_NULLABLE)
                return unit
            }
            26 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.returns(name, PredefinedQualifiers.NULLABLE)
                return unit
            }
            27 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN)
                return unit
            }
            28 -> {
                val builder = p1 as FunctionEnhancementBuilder
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.parameter(name, PredefinedQualifiers.NOT_PLATFORM)
                builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN)
                return unit
            }
            else -> return name + (p1 as String)
        }
    }
}
