/*
 * Accumulates handshake bytes in a buffer and hashes them on demand with a named algorithm.
 */
package tls

import io.ktor.utils.io.core.writePacket
import kotlinx.io.Buffer
import kotlinx.io.Source
import java.io.Closeable

@JvmInline
value class Digest(val state: Buffer) : Closeable {

    fun update(packet: Source) {
        synchronized(state) {
            if (packet.exhausted()) return
            // Peeking copies without consuming the caller's packet.
            state.writePacket(packet.peek())
        }
    }

    fun hash(hashName: String): ByteArray = synchronized(state) {
        val hashFunction = DigestHeaderFunction(hashName, 0)
        // Hashing reads a peek, so the state survives for later updates.
        state.peek().use { hashFunction(it) } as ByteArray
    }

    override fun close() {
        // The state holds no resources that need releasing.
    }
}
