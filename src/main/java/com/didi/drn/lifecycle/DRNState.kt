/*
 * Sends app events (active, background) and container events (appear, disappear) to listeners held
 * in two static lists. Each dispatch calls listeners in the order they were registered.
 */
package com.didi.drn.lifecycle

import java.util.ArrayList

object DRNState {

    interface DRNAppStateListener {
        fun onActive()
        fun onBackground()
    }

    interface DRNContainerStateListener {
        fun onAppear()
        fun onDisAppear()
    }

    /**
     * Plain lists allow duplicates, so a listener added twice is called twice for each event.
     */
    private val sDRNAppStateListener: MutableList<DRNAppStateListener> = ArrayList()
    private val sDRNContainerStateListeners: MutableList<DRNContainerStateListener> = ArrayList()

    fun addAppObserver(listener: DRNAppStateListener) {
        sDRNAppStateListener.add(listener)
    }

    fun addDRNContainerObserver(listener: DRNContainerStateListener) {
        sDRNContainerStateListeners.add(listener)
    }

    fun onActive() {
        // The try wraps the whole loop, so an exception from one listener skips all later
        // listeners for this event. The exception is printed and not rethrown to the caller.
        try {
            for (listener in sDRNAppStateListener) {
                listener.onActive();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun onBackground() {
        try {
            for (listener in sDRNAppStateListener) {
                listener.onBackground();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onAppear() {
        try {
            for (listener in sDRNContainerStateListeners) {
                listener.onAppear();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun onDisAppear() {
        try {
            for (listener in sDRNContainerStateListeners) {
                listener.onDisAppear();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
