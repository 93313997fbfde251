// Plain stand-ins for InMobi SDK internals (obfuscated names): keep the arguments they are handed.
package com.inmobi.media

import android.os.Bundle
import standin.Recorder

object d_2 : Recorder() {
    /** What b returns; set by tests. */
    var result: Any? = null

    /** Keeps the block without running it. */
    fun b(block: () -> Unit): Any? {
        rec(block)
        return result
    }
}

object ji : Recorder() {
    fun a(k: ki, d: Di, flag: Boolean) = rec(k, d, flag)
}

class ki

class Di

class ci

class a2_2 {
    companion object : Recorder() {
        fun a(x: a2_2, c: ci, position: Int) = rec(x, c, position)
    }
}

class ja_2 {
    companion object : Recorder() {
        fun a(c: ci, j: ja_2, position: Int) = rec(c, j, position)
    }
}

class Q2_2 : Recorder() {
    fun onGreatestScrollPercentageIncreased(scrollPercentage: Int, extras: Bundle) = rec(scrollPercentage, extras)
}

object zc : Recorder() {
    fun b(): Any? = fresh()
}
