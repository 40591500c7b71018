/*
 * Bundles several one-argument callbacks in one class, selected by kind: kinds 0, 2 and 4 fill a
 * SerialDescriptorBuilder and return Unit, 1 and 3 return an element label, 5 returns the stored
 * target, and other kinds set hasErrors on a ReaderState. Both the argument and the target are
 * cast to what the kind expects, so a mismatched pair throws ClassCastException.
 */
package app.serial

import builders.SerialDescriptors
import descriptors.DescriptorCollection
import descriptors.PolymorphicBuilderAction
import descriptors.PolymorphicKindValue
import descriptors.SerialDescriptorBuilder
import serializers.DescriptorSource
import serializers.RecordHolder
import serializers.StringSerializer
import serializers.TripleSerializer
import storage.ReaderState
import util.ByteConstants
import kotlin.jvm.internal.Lambda

class ContextLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
): Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when(kind){
            0->{
                buildDescriptor(p1 as SerialDescriptorBuilder)
                Unit
            }
            1->{
                describeElement(p1 as Int)
            }
            2->{
                buildDescriptor(p1 as SerialDescriptorBuilder)
                Unit
            }
            3->{
                describeElement(p1 as Int)
            }
            4->{
                buildDescriptor(p1 as SerialDescriptorBuilder)
                Unit
            }
            5->{
                // The argument list is ignored; the stored value is returned as is.
                target as BuiltList
            }
            else->{
                // Called with an IOException; marks the target as having failed.
                ByteConstants.EMPTY
                (target as ReaderState).hasErrors = true
                Unit
            }
        }
    }

    /**
     * Builds a "name: serialName" label; kind 1 reads a DescriptorCollection's parallel names and
     * descriptors arrays, any other kind a RecordHolder, and an index outside their ranges throws.
     */
    fun describeElement(index: Int): CharSequence {
        return when(kind){
            1->{
                val collection=target as DescriptorCollection
                "${collection.names[index]}: ${collection.descriptors[index].serialName()}"
            }
            else->{
                val record=target as RecordHolder
                "${record.names[index]}: ${record.elementDescriptor(index).serialName()}"
            }
        }
    }

    /**
     * Kind 0 describes a polymorphic value as a "type" string element plus a "value" element whose
     * open polymorphic descriptor is named after the base class, then copies the holder's kind;
     * kind 2 only copies a DescriptorSource's kind; every other kind adds first, second and third
     * elements from a TripleSerializer.
     */
    fun buildDescriptor(builder: SerialDescriptorBuilder) {
        when(kind){
            0->{
                val holder=target as PolymorphicHolder
                builder.element("type", StringSerializer.descriptor)
                builder.element("value", SerialDescriptors.build("kotlinx.serialization.Polymorphic<${holder.baseClass.name()}>", PolymorphicKindValue.OPEN,
                    emptyArray(), PolymorphicBuilderAction.INSTANCE
                ))
                builder.kind = holder.kind
            }
            2->{
                val source=target as DescriptorSource
                builder.kind = source.descriptor
            }
            else->{
                val triple=target as TripleSerializer
                builder.element("first", triple.first.descriptor)
                builder.element("second", triple.second.descriptor)
                builder.element("third", triple.third.descriptor)
            }
        }
    }
}
