// Stand-in for the Moloco SDK's logger: records each line and hands it to android.util.Log.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    data class Line(val level: String, val tag: String, val msg: String, val throwable: Throwable?)

    val lines = mutableListOf<Line>()

    fun debug(tag: String, msg: String) {
        lines += Line("debug", tag, msg, null)
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        lines += Line("info", tag, msg, null)
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        lines += Line("error", tag, msg, throwable)
        Log.e(tag, msg, throwable)
    }
}
