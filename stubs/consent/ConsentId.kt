// Stand-in for the consentmanager SDK's FlexibleId hierarchy, with working class-shaped serializers.
package consent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

sealed class ConsentId

data class PrimaryConsentId(val value: String) : ConsentId()

data class AlternateConsentId(val value: String) : ConsentId()

abstract class ValueIdSerializer<T>(name: String, val make: (String) -> T, val get: (T) -> String) : KSerializer<T> {
    override val descriptor = buildClassSerialDescriptor(name) { element<String>("value") }

    override fun serialize(encoder: Encoder, value: T) =
        encoder.encodeStructure(descriptor) { encodeStringElement(descriptor, 0, get(value)) }

    override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
        var v: String? = null
        while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                0 -> v = decodeStringElement(descriptor, 0)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unexpected index $i")
            }
        }
        make(v ?: throw SerializationException("Field 'value' is required"))
    }
}

object PrimaryConsentIdSerializer : ValueIdSerializer<PrimaryConsentId>("PrimaryConsentId", ::PrimaryConsentId, { it.value })

object AlternateConsentIdSerializer :
    ValueIdSerializer<AlternateConsentId>("AlternateConsentId", ::AlternateConsentId, { it.value })
