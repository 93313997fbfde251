// Working replacement for kotlinx-serialization-json's JsonElement-family serializer descriptors.
package jsontree

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object PrimitiveNodeSerializer {
    val descriptor = JsonPrimitive.serializer().descriptor
}

object NullNodeSerializer {
    val descriptor = JsonNull.serializer().descriptor
}

object LiteralNodeSerializer {
    val descriptor = PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
}

object ObjectNodeSerializer {
    val descriptor = JsonObject.serializer().descriptor
}

object ArrayNodeSerializer {
    val descriptor = JsonArray.serializer().descriptor
}
