// Plain stand-in for Firebase Messaging's bind-to-service call: records each call, returns its pending task.
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object h_2 {
    class Call(val context: Context, val intent: Intent, val flag: Boolean, val source: TaskCompletionSource<Int>)

    val calls = mutableListOf<Call>()

    @JvmStatic
    fun a(context: Context, intent: Intent, flag: Boolean): Task<Int> =
        TaskCompletionSource<Int>().also { calls += Call(context, intent, flag, it) }.task
}
