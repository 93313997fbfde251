// Working replacement for a tag-switched Firebase Messaging continuation; tag 27 maps any outcome to 403.
package tasks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class TaskContinuation(val tag: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        check(tag == 27) { "Unknown continuation tag $tag" }
        return 403 // ERROR_ILLEGAL_STATE_EXCEPTION_FALLBACK_TO_BIND
    }
}
