package tls

import bytes.Packet
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class DigestTest {
    @Test fun hashIsDigestOfAllUpdates() {
        val d = Digest(Packet())
        val p = Packet().apply { write("hello ".toByteArray()) }
        d.update(Packet())
        d.update(p)
        d.update(Packet().apply { write("world".toByteArray()) })
        val want = MessageDigest.getInstance("SHA-256").digest("hello world".toByteArray())
        assertArrayEquals(want, d.hash("SHA-256"))
        assertArrayEquals(want, d.hash("SHA-256"))
        assertArrayEquals("hello ".toByteArray(), p.readByteArray())
    }
}
