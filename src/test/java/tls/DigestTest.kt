/*
 * Checks that Digest hashes the packets passed to update as one joined input, gives the same
 * SHA-256 when asked twice, and leaves the caller's packets unread.
 */
package tls

import java.security.MessageDigest
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class DigestTest {
    private fun pk(s: String) = Buffer().apply { write(s.toByteArray()) }

    @Test fun hash() {
        val d = Digest(Buffer())
        val p = pk("hello ")
        listOf(pk(""), p, pk("world")).forEach { d.update(it) }
        val want = MessageDigest.getInstance("SHA-256").digest("hello world".toByteArray())
        repeat(2) { assertArrayEquals(want, d.hash("SHA-256")) }
        // p must still hold "hello ", so update read a copy rather than draining it.
        assertArrayEquals(pk("hello ").readByteArray(), p.readByteArray())
    }
}
