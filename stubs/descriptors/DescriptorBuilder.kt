// Working replacement for kotlinx-serialization's ClassSerialDescriptorBuilder (its constructor is internal).
package descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

class DescriptorBuilder(val serialName: String) {
    val elementNames = mutableListOf<String>()
    val elementDescriptors = mutableListOf<SerialDescriptor>()

    companion object {
        // Takes no annotations or optional flag, which the kotlinx builder's element also records.
        fun element(builder: DescriptorBuilder, elementName: String, descriptor: SerialDescriptor) {
            require(elementName !in builder.elementNames) {
                "Element with name '$elementName' is already registered in ${builder.serialName}"
            }
            builder.elementNames += elementName
            builder.elementDescriptors += descriptor
        }
    }
}
