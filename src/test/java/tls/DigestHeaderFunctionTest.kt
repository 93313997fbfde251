package tls

import bytes.*
import io.ktor.http.HeadersBuilder
import io.ktor.network.util.a_2
import java.io.IOException
import java.security.MessageDigest
import org.junit.Assert.*
import org.junit.Test

class DigestHeaderFunctionTest {
    @Test fun mode0() {
        val bytes = kotlin.random.Random(1).nextBytes(10000)
        val out = DigestHeaderFunction("SHA-1", 0)(Packet().apply { write(bytes) })
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(bytes), out as ByteArray)
        val bad = object : Handshakes {
            override fun exhausted() = false
            override fun readAtMostTo(sink: ByteArray, start: Int, end: Int): Int = throw IOException()
            override fun close() {}
        }
        assertThrows(IOException::class.java) { DigestHeaderFunction("SHA-1", 0)(bad) }
        a_2.a.run { assertEquals(borrowed, recycled) }
    }

    @Test fun otherModes() {
        val h = HeadersBuilder()
        DigestHeaderFunction("gzip", 2)(h)
        assertEquals(listOf("gzip"), h.getAll("content-encoding"))
    }
}
