// Plain stand-in (interface) for a Compose-side source of notifications per group.
package notifications

interface NotificationSource {
    fun getNotificationsFor(group: Int?): List<Any?>
}
