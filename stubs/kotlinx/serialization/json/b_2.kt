// Replacement: the obfuscated name stands for kotlinx-serialization-json's JsonElement, so it aliases the real one.
package kotlinx.serialization.json

typealias b_2 = JsonElement
