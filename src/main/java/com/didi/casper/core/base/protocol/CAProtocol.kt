package com.didi.casper.core.base.protocol

import android.util.Log
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/** Answer of a bridge call back to the card's script. */
typealias CAResponseCallback = (Map<String, Any?>?) -> Unit

/**
 * What the host app hands to Casper: the backend host, the language and the app's foreground state.
 */
class CAProtocol private constructor() {
    /** Host the card and preview requests go to. */
    var host: String = "https://casper.didi.example"

    var lang: String = Locale.getDefault().toLanguageTag()

    private val appStateListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    fun addAppStateListener(listener: (Boolean) -> Unit) {
        appStateListeners.add(listener)
    }

    fun removeAppStateListener(listener: (Boolean) -> Unit) {
        appStateListeners.remove(listener)
    }

    /** The host app reports that it went to the foreground (true) or background (false). */
    fun onAppStateChanged(isForeground: Boolean) {
        appStateListeners.forEach { it(isForeground) }
    }

    companion object {
        private val instance by lazy { CAProtocol() }

        @JvmStatic
        fun get(): CAProtocol = instance

        @JvmStatic
        fun log(msg: String) {
            Log.d("Casper", msg)
        }
    }
}
