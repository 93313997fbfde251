// Plain stand-in for an ironSource / LevelPlay internal (obfuscated name): keeps the arguments.
package com.ironsource

import com.unity3d.mediation.LevelPlayAdInfo
import standin.Recorder

class xa_2 {
    companion object : Recorder() {
        fun r(flag: Boolean, info: LevelPlayAdInfo?, x: xa_2) = rec(flag, info, x)
    }
}
