package com.didi.tools.ultron.loader

/** The outcome of [SoLoader.loadLibrary], told on the main thread. */
interface LoadCallback {
    fun onSuccess()
    fun onFailure(throwable: Throwable?)
}
