// Working replacement for compose-ui's SemanticsPropertyReceiver and its testTag/contentDescription setters.
package semantics

class SemanticsReceiver {
    val values = mutableMapOf<String, Any?>()
}

object SemanticsSetters {
    fun testTag(receiver: SemanticsReceiver, value: String) {
        receiver.values["TestTag"] = value
    }

    fun contentDescription(receiver: SemanticsReceiver, value: String) {
        receiver.values["ContentDescription"] = listOf(value)
    }
}
