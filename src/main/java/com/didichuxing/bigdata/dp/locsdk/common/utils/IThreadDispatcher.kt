/*
 * Provides a lazily built main-looper Handler and DSL helpers for dispatchers.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.Looper

val mainThread by lazy { Handler(Looper.getMainLooper()) }


inline fun IThreadDispatcher.dsl(crossinline block: IThreadDispatcher.() -> Unit): IThreadDispatcher {
    block()
    return this
}

/**
 * Unlike dsl, defers the block to the dispatcher via post.
 */
inline fun IThreadDispatcher.runDsl(crossinline block: IThreadDispatcher.() -> Unit): Unit =
        this.post { block() }
