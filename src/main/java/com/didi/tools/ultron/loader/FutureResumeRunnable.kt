/*
 * Bridges a Guava ListenableFuture to a coroutine: when run, it reads the future's value and
 * resumes the continuation, or cancels or fails it with the underlying cause.
 */
package com.didi.tools.ultron.loader

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FutureResumeRunnable(
    private val continuation: CancellableContinuation<Any?>,
    private val future: ListenableFuture<*>
) : Runnable {
    override fun run() {
        try {
            continuation.resume(future.get())
        } catch (e: Throwable) {
            // Unwraps wrapper exceptions such as ExecutionException so the continuation sees the
            // real failure, falling back to e itself when it has no cause.
            val exception = e.cause ?: e
            if (e is CancellationException) {
                continuation.cancel(exception)
            } else {
                continuation.resumeWithException(exception)
            }
        }
    }

}
