package tls

import io.ktor.http.HeadersBuilder
import io.ktor.utils.io.core.readAvailable
import kotlinx.io.Source
import java.nio.Buffer
import java.security.MessageDigest

/**
 * Mode 0 digests Source input and returns the digest bytes; any other mode appends a
 * Content-Encoding header and returns Unit.
 */
class DigestHeaderFunction(val value: String, val mode: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                // Hashes all remaining handshake bytes with the algorithm named by value.
                val handshakes = input as Source
                // Throws if value is not a MessageDigest algorithm name.
                val digest = MessageDigest.getInstance(value)
                val buffer = io.ktor.network.util.a_2.a.v()
                try {
                    while (!handshakes.exhausted()) {
                        val remaining = buffer.remaining()
                        handshakes.readAvailable(buffer)
                        if (remaining - buffer.remaining() == -1) {
                            break
                        }
                        (buffer as Buffer).flip()
                        digest.update(buffer)
                        (buffer as Buffer).clear()
                    }
                    return digest.digest()
                } finally {
                    // Runs even if reading or hashing throws, so the buffer is always handed back.
                    io.ktor.network.util.a_2.a.M(buffer)
                }
            }
            else -> {
                val headers = input as HeadersBuilder
                headers.append("Content-Encoding", value)
                return Unit
            }
        }
    }
}
