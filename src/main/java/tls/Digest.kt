package tls

import bytes.Packet
import packets.PacketIo
import java.io.Closeable

@JvmInline
value class Digest(val state: Packet) : Closeable {

    /**
     * Empty packets are skipped; all access to state is serialized on state itself.
     */
    fun update(packet: Packet) {
        synchronized(state) {
            if (packet.exhausted()) return
            PacketIo.writePacket(state, packet.peek())
        }
    }

    /**
     * Hashes everything written so far, e.g. with "SHA-256".
     */
    fun hash(hashName: String): ByteArray = synchronized(state) {
        val hashFunction = DigestHeaderFunction(hashName, 0)
        state.peek().use { hashFunction(it) } as ByteArray
    }

    override fun close() {
        // The state holds no resources that need releasing.
    }
}
