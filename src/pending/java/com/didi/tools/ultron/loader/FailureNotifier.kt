/*
 * Holds a callback and a throwable, and hands the throwable to onFailure when run.
 */
package com.didi.tools.ultron.loader

internal class FailureNotifier(private val callback: LoadCallback, private val throwable: Throwable) {

    fun run() {
        callback.onFailure(throwable)
    }
}
