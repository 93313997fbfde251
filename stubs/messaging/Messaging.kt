// Plain stand-ins for the Flutter engine's BinaryMessenger and BinaryReply.
package messaging

import java.nio.ByteBuffer

interface BinaryMessenger

fun interface BinaryReply {
    fun reply(reply: ByteBuffer?)
}
