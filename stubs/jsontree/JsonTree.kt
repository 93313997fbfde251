// Working replacement for kotlinx-serialization-json's internal JsonLiteralSerializer descriptor.
package jsontree

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object JsonLiteralSerializer {
    val descriptor = PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
}
