// Plain stand-in for the Moloco SDK's internal error.
package com.moloco.sdk.internal

class s_2
