package tls

import bytes.Packet
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class PacketWriteFunctionTest {
    @Test fun copies() {
        for (mode in 0..1) {
            val out = Packet().apply { writeByte(9) }
            PacketWriteFunction(Packet().apply { write(byteArrayOf(1, 2)) }, mode)(out)
            assertArrayEquals(byteArrayOf(9, 1, 2), out.readByteArray())
        }
    }
}
