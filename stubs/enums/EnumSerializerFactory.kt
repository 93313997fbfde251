// Working replacement for kotlinx-serialization's internal createAnnotatedEnumSerializer.
package enums

import kotlinx.serialization.KSerializer
import serializers.EnumValuesSerializer

/**
 * Repeated names throw here, unlike the library's version, which accepts them.
 */
object EnumSerializerFactory {
    fun <E : Enum<E>> createAnnotated(
        serialName: String,
        values: Array<E>,
        names: Array<String?>,
        entryAnnotations: Array<Array<Annotation>?>,
    ): KSerializer<E> = EnumValuesSerializer(serialName, values, names, entryAnnotations)
}
