package tls

import bytes.Handshakes
import bytes.Packet
import http.StackRunnable
import io.ktor.network.util.a_2
import java.io.IOException
import java.security.MessageDigest
import kotlin.random.Random
import org.junit.Assert.*
import org.junit.Test

class DigestHeaderFunctionTest {
    private val pool = a_2.a

    @Test fun mode0DigestsAndReturnsBuffer() {
        val bytes = Random(1).nextBytes(10000)
        val out = DigestHeaderFunction("SHA-1", 0)(Packet().apply { write(bytes) })
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(bytes), out as ByteArray)
        val failing = object : Handshakes {
            override fun exhausted() = false
            override fun readAtMostTo(sink: ByteArray, start: Int, end: Int): Int = throw IOException("x")
            override fun close() {}
        }
        assertThrows(IOException::class.java) { DigestHeaderFunction("SHA-1", 0)(failing) }
        assertEquals(pool.borrowed, pool.recycled)
    }

    @Test fun otherModesAppendContentEncoding() {
        val h = StackRunnable()
        DigestHeaderFunction("gzip", 1)(h)
        DigestHeaderFunction("br", 2)(h)
        assertEquals(listOf("gzip", "br"), h.getAll("content-encoding"))
    }
}
