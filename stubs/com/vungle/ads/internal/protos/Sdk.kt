// Plain stand-in for Vungle's protobuf Sdk.SDKError.Reason (only the reasons used; no wire numbers).
package com.vungle.ads.internal.protos

class Sdk {
    class SDKError {
        enum class Reason { API_FAILED_STATUS_CODE, BANNER_VIEW_INVALID_SIZE, WEBVIEW_ERROR }
    }
}
