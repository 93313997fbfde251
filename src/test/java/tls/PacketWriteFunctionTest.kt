/*
 * Checks that PacketWriteFunction, in modes 0 and 1, appends a packet's bytes after what the
 * output already holds, giving 9, 1, 2.
 */
package tls

import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class PacketWriteFunctionTest {
    @Test fun copies() {
        for (mode in 0..1) {
            val out = Buffer().apply { writeByte(9) }
            PacketWriteFunction(Buffer().apply { write(byteArrayOf(1, 2)) }, mode)(out)
            assertArrayEquals(byteArrayOf(9, 1, 2), out.readByteArray())
        }
    }
}
