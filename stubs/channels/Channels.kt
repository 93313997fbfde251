// Plain stand-ins for Flutter's method channel, its codecs and handlers: they keep what they are handed.
package channels

import messaging.BinaryMessenger
import java.nio.ByteBuffer

interface MethodCodec

interface MethodCallHandler

class StandardMethodCodec : MethodCodec {
    companion object { @JvmField val INSTANCE = StandardMethodCodec() }
}

class JsonMethodCodec : MethodCodec {
    companion object { @JvmField val INSTANCE = JsonMethodCodec() }
}

fun interface MessageCodec {
    fun encode(message: Any?): ByteBuffer
}

/** Encodes a method-call result and sends it back to Dart. */
interface ReplyCallback {
    fun encodeAndSend(reply: Any?)
}

class MethodChannel(
    val messenger: BinaryMessenger, val name: String, val codec: MethodCodec, val taskQueue: Any?
) {
    var boundHandler: MethodCallHandler? = null
        private set

    fun setHandler(handler: MethodCallHandler?) { boundHandler = handler }
}
