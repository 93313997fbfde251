// Replacement for Play services tasks (play-services-tasks is served only from Google's repository):
// a one-shot result or failure, continuations run on an executor once it completes.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

fun interface Continuation<TResult, TContinuationResult> {
    fun then(task: Task<TResult>): TContinuationResult
}

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

abstract class Task<TResult> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val exception: Exception?

    /** The result; throws IllegalStateException before completion, or a RuntimeException wrapping the failure. */
    abstract val result: TResult

    abstract fun <R> continueWith(executor: Executor, continuation: Continuation<in TResult, R>): Task<R>
}

class TaskCompletionSource<T> {
    private val impl = TaskImpl<T>()
    val task: Task<T> get() = impl

    fun setResult(result: T) = check(impl.complete(result, null)) { "Task is already complete" }
    fun setException(e: Exception) = check(impl.complete(null, e)) { "Task is already complete" }
    fun trySetResult(result: T): Boolean = impl.complete(result, null)
}

internal class TaskImpl<T> : Task<T>() {
    private val lock = Any()
    private var value: T? = null
    private val waiting = mutableListOf<Runnable>()
    override var isComplete = false
        private set
    override var exception: Exception? = null
        private set
    override val isSuccessful get() = isComplete && exception == null

    @Suppress("UNCHECKED_CAST")
    override val result: T
        get() = synchronized(lock) {
            check(isComplete) { "Task is not yet complete" }
            // Wraps the failure in a plain RuntimeException; Play services throws
            // RuntimeExecutionException, a subclass of it.
            exception?.let { throw RuntimeException(it) }
            value as T
        }

    fun complete(result: T?, error: Exception?): Boolean {
        val toRun = synchronized(lock) {
            if (isComplete) return false
            value = result
            exception = error
            isComplete = true
            waiting.toList().also { waiting.clear() }
        }
        toRun.forEach { it.run() }
        return true
    }

    override fun <R> continueWith(executor: Executor, continuation: Continuation<in T, R>): Task<R> {
        val next = TaskImpl<R>()
        val step = Runnable {
            executor.execute {
                try {
                    @Suppress("UNCHECKED_CAST")
                    next.complete((continuation as Continuation<T, R>).then(this), null)
                } catch (e: Exception) {
                    // Stores the exception as thrown; Play services unwraps a
                    // RuntimeExecutionException to its cause, so a continuation reading a failed
                    // result fails here with the wrapper.
                    next.complete(null, e)
                }
            }
        }
        synchronized(lock) {
            if (!isComplete) {
                waiting += step
                return next
            }
        }
        step.run()
        return next
    }
}
