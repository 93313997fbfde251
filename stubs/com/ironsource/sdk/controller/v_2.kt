// Plain stand-in for an ironSource controller internal (obfuscated names): keeps the arguments.
package com.ironsource.sdk.controller

import standin.Recorder

class v_2 {
    class s_2 {
        companion object : Recorder() {
            fun c(x: s_2, flag: Boolean, message: String?) = rec(x, flag, message)
        }
    }
}
