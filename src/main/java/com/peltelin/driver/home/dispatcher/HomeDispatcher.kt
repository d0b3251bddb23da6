package com.peltelin.driver.home.dispatcher

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands refresh requests of the home page (a set of refresh flags, e.g. 512 for the location
 * header) to the home pieces that registered for them.
 */
object HomeDispatcher {

    /** A home piece that reloads its data for the flags it handles. */
    fun interface Handler {
        fun onDispatch(flags: Int)
    }

    private val handlers = CopyOnWriteArrayList<Handler>()

    @JvmStatic
    fun register(handler: Handler) {
        handlers.addIfAbsent(handler)
    }

    @JvmStatic
    fun unregister(handler: Handler) {
        handlers.remove(handler)
    }

    /** Asks every registered piece to reload what the flags name. */
    @JvmStatic
    fun dispatch(flags: Int) {
        for (handler in handlers) {
            handler.onDispatch(flags)
        }
    }
}
