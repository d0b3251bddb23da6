/*
 * Builds a Handler that posts work to the main thread.
 */
package com.didi.sdk.audiorecorder.speechdetect.kws

import android.os.Handler
import android.os.Looper

/**
 * Main-thread Handler
 */
internal object KwsModelManager_handlerClosure2 : () -> Handler {

    override fun invoke(): Handler {
        // Each call returns a new Handler, not a shared one.
        return Handler(Looper.getMainLooper())
    }
}
