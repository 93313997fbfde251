// Working replacement for kotlinx-io's Buffer/Source and ktor-io's readAvailable: a growable FIFO byte buffer.
package bytes

import java.nio.ByteBuffer

interface Handshakes : AutoCloseable {
    fun exhausted(): Boolean

    /** Moves up to end - start unread bytes into sink; -1 when exhausted. */
    fun readAtMostTo(sink: ByteArray, start: Int, end: Int): Int
}

class Packet : Handshakes {
    private var data = ByteArray(16)
    private var head = 0
    private var tail = 0
    val size: Long get() = (tail - head).toLong()

    fun write(src: ByteArray, start: Int = 0, end: Int = src.size) {
        val n = end - start
        if (tail + n > data.size) {
            data = data.copyInto(ByteArray(maxOf(2 * data.size, tail - head + n)), 0, head, tail)
            tail -= head
            head = 0
        }
        src.copyInto(data, tail, start, end)
        tail += n
    }

    fun writeByte(b: Byte) = write(byteArrayOf(b))

    /** Big-endian. */
    fun writeShort(s: Short) = write(byteArrayOf((s.toInt() shr 8).toByte(), s.toByte()))

    override fun exhausted() = head == tail

    /** An independent copy of the unread bytes; consumes nothing. */
    fun peek() = Packet().also { it.write(data, head, tail) }

    fun readByteArray(): ByteArray = data.copyOfRange(head, tail).also { head = tail }

    override fun readAtMostTo(sink: ByteArray, start: Int, end: Int): Int {
        if (exhausted()) return -1
        val n = minOf(end - start, tail - head)
        data.copyInto(sink, start, head, head + n)
        head += n
        return n
    }

    override fun close() {}
}

object HandshakeReader {
    /** Moves what fits into buffer at its position; the count, or -1 when source is exhausted. */
    fun readAvailable(source: Handshakes, buffer: ByteBuffer): Int {
        val bytes = ByteArray(buffer.remaining())
        val n = source.readAtMostTo(bytes, 0, bytes.size)
        if (n > 0) buffer.put(bytes, 0, n)
        return n
    }
}
