// Working replacements for kotlinx-serialization's EnumSerializer and SealedClassSerializer (internal constructors),
// built on the real core library.
package serializers

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Element i is named names[i] or the constant's name, and carries annotations[i]. */
@OptIn(InternalSerializationApi::class)
class EnumValuesSerializer<E : Enum<E>>(
    private val serialName: String,
    private val values: Array<E>,
    names: Array<String?> = arrayOfNulls(values.size),
    annotations: Array<Array<Annotation>?> = arrayOfNulls(values.size),
) : KSerializer<E> {
    override val descriptor = buildSerialDescriptor(serialName, SerialKind.ENUM) {
        values.forEachIndexed { i, v ->
            val name = names.getOrNull(i) ?: v.name
            // Repeated names throw here, because this descriptor builder rejects duplicate element
            // names; the library's EnumDescriptor accepts them.
            element(name, buildSerialDescriptor("$serialName.$name", StructureKind.OBJECT),
                annotations.getOrNull(i)?.toList() ?: emptyList())
        }
    }

    override fun serialize(encoder: Encoder, value: E) {
        val i = values.indexOf(value)
        // Unlike the library, the message does not list the valid constants.
        if (i < 0) throw SerializationException("$value is not a valid enum $serialName")
        encoder.encodeEnum(descriptor, i)
    }

    override fun deserialize(decoder: Decoder): E {
        val i = decoder.decodeEnum(descriptor)
        if (i !in values.indices) {
            throw SerializationException("$i is not among valid $serialName enum values, values size is ${values.size}")
        }
        return values[i]
    }
}

/** The real SealedClassSerializer; classAnnotations are not kept. */
@OptIn(InternalSerializationApi::class)
fun <T : Any> SealedTypeSerializer(
    serialName: String,
    baseClass: KClass<T>,
    subclasses: Array<KClass<out T>>,
    subclassSerializers: Array<KSerializer<out T>>,
    @Suppress("UNUSED_PARAMETER") classAnnotations: Array<Annotation>,
): KSerializer<T> = SealedClassSerializer(serialName, baseClass, subclasses, subclassSerializers)
