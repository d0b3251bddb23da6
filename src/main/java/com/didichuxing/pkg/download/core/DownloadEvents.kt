package com.didichuxing.pkg.download.core

import java.util.concurrent.CopyOnWriteArrayList

/** Tells its listeners when the running downloads are cancelled or finished. */
object DownloadEvents {

    interface Listener {
        fun onCancel()
        fun onFinish()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun register(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun cancel() = listeners.forEach { it.onCancel() }

    fun finish() = listeners.forEach { it.onFinish() }
}
