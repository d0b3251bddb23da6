/*
 * Wraps a LoadCallback and calls its onSuccess, with no arguments, when run.
 */
package com.didi.tools.ultron.loader

internal class SuccessNotifier(
    private val callback: LoadCallback
) {
    fun run() {
        callback.onSuccess()
    }
}
