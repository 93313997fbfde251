// Working replacement for ktor-io's packet helpers (remaining, writePacket).
package packets

import bytes.Packet

object PacketIo {
    /** Unread bytes; consumes nothing. */
    fun remaining(p: Packet): Long = p.size

    /** Appends all of src's unread bytes to dst, consuming src. */
    fun writePacket(dst: Packet, src: Packet) = dst.write(src.readByteArray())
}
