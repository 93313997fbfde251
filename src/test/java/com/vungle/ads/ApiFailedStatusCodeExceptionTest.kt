/*
 * Checks each exception's reason code and its message. The message is a fixed prefix followed by
 * the constructor argument, or by "null" when the exception is built without one.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError.Reason.*
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiFailedStatusCodeExceptionTest {
    @Test fun reasonAndMessage() = assertEquals(
        listOf(API_FAILED_STATUS_CODE to "Failed to get a successful response: 500", BANNER_VIEW_INVALID_SIZE to
            "Invalidate size for banner ad: null", WEBVIEW_ERROR to "No WebView when playing ads. null",
            WEBVIEW_ERROR to "WebRenderingProcessGone: x"),
        listOf(ApiFailedStatusCodeException("500"), BannerInvalidSizeException(), NoWebViewException(),
            WebRenderingProcessGoneException("x")).map { it.reason to it.message })
}
