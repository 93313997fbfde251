// Plain stand-in for play-services-auth's AuthorizationResult: holds what it was handed.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent

class AuthorizationResult(
    val serverAuthCode: String?,
    val accessToken: String?,
    val idToken: String?,
    val grantedScopes: List<String>,
    val pendingIntent: PendingIntent?,
) {
    fun hasResolution(): Boolean = pendingIntent != null
}
