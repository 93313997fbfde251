// Working replacement for androidx DataStore's Preferences.Key (not generic here).
package preferences

data class PreferenceKey(val name: String)
