/*
 * Signals a rejected banner ad size; a null message appears as the text "null".
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError

public class BannerInvalidSizeException(
    message: String? = null,
) : VungleException(SDKError.Reason.BANNER_VIEW_INVALID_SIZE, "Invalidate size for banner ad: $message")
