package tls

import bytes.Packet
import packets.PacketIo

/**
 * Both modes copy the captured packet into the output.
 */
class PacketWriteFunction(val packet: Packet, val mode: Int) : (Packet) -> Unit {
    override fun invoke(output: Packet) {
        when (mode) {
            0 -> PacketIo.writePacket(output, packet)
            else -> PacketIo.writePacket(output, packet)
        }
    }
}
