// Working replacement for ktor-network's DefaultByteBufferPool (a_2.a): 4096-byte buffers, counted.
package io.ktor.network.util

import java.nio.ByteBuffer

/**
 * The free list has no cap, unlike ktor's bounded pool.
 */
class a_2 {
    private val free = ArrayDeque<ByteBuffer>()
    var borrowed = 0
    var recycled = 0

    fun v(): ByteBuffer = synchronized(this) {
        borrowed++
        (free.removeLastOrNull() ?: ByteBuffer.allocate(4096)).apply { clear() }
    }

    fun M(buffer: ByteBuffer) = synchronized(this) {
        recycled++
        free += buffer
    }

    companion object {
        val a = a_2()
    }
}
