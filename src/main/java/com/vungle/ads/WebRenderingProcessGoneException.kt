/*
 * Reports a lost web rendering process under WEBVIEW_ERROR, the reason NoWebViewException also
 * uses.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError

public class WebRenderingProcessGoneException(
    message: String? = null,
) : VungleException(SDKError.Reason.WEBVIEW_ERROR, "WebRenderingProcessGone: $message")
