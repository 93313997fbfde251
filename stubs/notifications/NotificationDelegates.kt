// Working replacement for Firebase Messaging's notification-delegate helper (API 29+).
package notifications

import android.app.NotificationManager

object NotificationDelegates {
    fun assignDelegate(nm: NotificationManager?) = nm?.setNotificationDelegate("com.google.android.gms")
    fun clearDelegate(nm: NotificationManager?) = nm?.setNotificationDelegate(null)
}
