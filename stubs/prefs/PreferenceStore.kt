// Working replacement for Firebase Messaging's preferences accessor.
package prefs

import android.content.Context
import android.content.SharedPreferences

object PreferenceStore {
    fun of(context: Context): SharedPreferences =
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}
