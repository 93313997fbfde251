/*
 * Reports an unsuccessful API response as a VungleException with reason API_FAILED_STATUS_CODE.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError

public class ApiFailedStatusCodeException(
    message: String? = null,
) : VungleException(SDKError.Reason.API_FAILED_STATUS_CODE, "Failed to get a successful response: $message")
