// Working replacement (under Moloco's obfuscated name) for kotlinx-serialization's KClass.serializerOrNull().
package com.moloco.sdk.internal.publisher

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializerOrNull

object G_2 {
    @OptIn(InternalSerializationApi::class)
    fun Q(kc: KClass<*>): KSerializer<*>? = kc.serializerOrNull()
}
