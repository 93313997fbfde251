// Plain stand-ins for the Flutter sign-in plugin's delegate and its generated authorize types.
package signin

import android.app.Activity
import plugins.ReplyCallback

open class AuthorizationHandler {
    var activity: Activity? = null
    var pendingCallback: ReplyCallback? = null
}

enum class AuthorizationErrorCode { NO_ACTIVITY, PENDING_INTENT_EXCEPTION, UNAUTHORIZED }

data class AuthorizationError(val code: AuthorizationErrorCode, val message: String?, val details: Any?)

data class AuthorizationTokens(val accessToken: String?, val serverAuthCode: String?, val grantedScopes: List<String>)
