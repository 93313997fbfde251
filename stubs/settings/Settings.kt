// Working stand-ins for Firebase Sessions' ApplicationInfo.
package settings

data class AndroidInfo(val buildVersion: String, val displayVersion: String)

data class AppInfo(val appId: String, val androidInfo: AndroidInfo)
