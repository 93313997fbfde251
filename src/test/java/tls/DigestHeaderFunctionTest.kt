/*
 * Checks DigestHeaderFunction in two modes. Mode 0 hashes all that a source yields with the named
 * algorithm and lets a read failure escape. Mode 2 adds the name as a content-encoding header to a
 * HeadersBuilder.
 */
package tls

import io.ktor.http.HeadersBuilder
import io.ktor.network.util.a_2
import java.io.IOException
import java.security.MessageDigest
import kotlinx.io.Buffer
import kotlinx.io.RawSource
import kotlinx.io.buffered
import org.junit.Assert.*
import org.junit.Test

class DigestHeaderFunctionTest {
    @Test fun mode0() {
        // A fixed seed gives the same input bytes on every run.
        val bytes = kotlin.random.Random(1).nextBytes(10000)
        val out = DigestHeaderFunction("SHA-1", 0)(Buffer().apply { write(bytes) })
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(bytes), out as ByteArray)
        val bad = object : RawSource {
            override fun readAtMostTo(sink: Buffer, byteCount: Long): Long = throw IOException()
            override fun close() {}
        }.buffered()
        assertThrows(IOException::class.java) { DigestHeaderFunction("SHA-1", 0)(bad) }
        // The borrowed and recycled counts on a_2.a must still match after the throwing read as
        // well as the good one.
        a_2.a.run { assertEquals(borrowed, recycled) }
    }

    @Test fun otherModes() {
        val h = HeadersBuilder()
        DigestHeaderFunction("gzip", 2)(h)
        assertEquals(listOf("gzip"), h.getAll("content-encoding"))
    }
}
