// Working stand-ins for kotlinx.serialization's class-keyed serializer cache and its entry.
package serializers

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

interface SerializerCache {
    fun getSerializer(key: KClass<*>): KSerializer<*>
}

class CachedSerializer(@JvmField val serializer: KSerializer<*>)
