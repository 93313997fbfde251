// Plain stand-in for an event forwarder (origin unknown): holds the sink it is given.
package forwarding

import java.io.Serializable

fun interface EventSink {
    fun deliver(code: Int, payload: Serializable)
}

class EventForwarder(val sink: EventSink)
