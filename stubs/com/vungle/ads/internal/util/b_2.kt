// Plain stand-in for a Vungle internal util (obfuscated name): keeps the arguments.
package com.vungle.ads.internal.util

import android.graphics.Bitmap
import standin.Recorder

class b_2 {
    object e : Recorder() {
        fun a(owner: b_2, bitmap: Bitmap?, position: Int) = rec(owner, bitmap, position)
    }
}
