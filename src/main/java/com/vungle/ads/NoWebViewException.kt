/*
 * Signals that no WebView is available for ad playback, under reason WEBVIEW_ERROR.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError

public class NoWebViewException(
    message: String? = null,
) : VungleException(SDKError.Reason.WEBVIEW_ERROR, "No WebView when playing ads. $message")
