// Plain stand-in (type only) for Moloco's metrics recorder.
package com.moloco.sdk.acm.recorder

interface c_2
