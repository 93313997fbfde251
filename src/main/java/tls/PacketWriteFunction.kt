/*
 * Writes a fixed packet into the given sink; both modes behave identically.
 */
package tls

import io.ktor.utils.io.core.writePacket
import kotlinx.io.Sink
import kotlinx.io.Source

class PacketWriteFunction(val packet: Source, val mode: Int) : (Sink) -> Unit {
    override fun invoke(output: Sink) {
        when (mode) {
            0 -> output.writePacket(packet)
            else -> output.writePacket(packet)
        }
    }
}
