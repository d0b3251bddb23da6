package com.peltelin.driver.home.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The home page's bus for whether the mode settings button shows: the control panel posts what the
 * "ACTION_MODE_SET_BUTTON_STATE_CHANGE" broadcast asks for, the button follows it while attached.
 */
class HomeEventBus private constructor() : MutableLiveData<Boolean>() {

    /** Observes without a lifecycle; the observer removes itself with [removeObserver]. */
    fun observe(observer: Observer<Boolean>) {
        observeForever(observer)
    }

    /** Shows (true) or hides (false) the mode settings button; runs on the main thread. */
    fun showModeSettings(show: Boolean) {
        value = show
    }

    companion object {
        private val INSTANCE = HomeEventBus()

        @JvmStatic
        fun getInstance(): HomeEventBus = INSTANCE
    }
}
