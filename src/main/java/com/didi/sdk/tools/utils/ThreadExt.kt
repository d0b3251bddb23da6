package com.didi.sdk.tools.utils

/** Runs this block on the main thread: at once when called there, else posted. */
fun (() -> Unit).runOnMainThread() {
    val block = this
    ThreadUtils.runOnMainThread { block() }
}

/** Runs block on the background executor. */
fun runOnBackgroundThread(block: () -> Unit) {
    ThreadUtils.execute { block() }
}
