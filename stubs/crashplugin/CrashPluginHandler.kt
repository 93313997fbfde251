// Plain stand-in for the Crashlytics Flutter plugin: keeps each (callback, error) it is handed.
package crashplugin

import plugins.ReplyCallback
import standin.Recorder

class CrashPluginHandler : Recorder() {
    fun reportFailure(callback: ReplyCallback, e: Exception) = rec(callback, e)
}
