// Plain stand-ins for the Moloco SDK's public ad types.
package com.moloco.sdk.publisher

enum class AdFormatType { BANNER, INTERSTITIAL, REWARDED, NATIVE }

interface AdShowListener

class MolocoAd
