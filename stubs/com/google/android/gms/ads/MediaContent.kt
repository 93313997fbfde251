// Plain stand-in for the Google Mobile Ads SDK's media content handle.
package com.google.android.gms.ads

interface MediaContent
