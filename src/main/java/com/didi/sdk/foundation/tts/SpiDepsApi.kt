/*
 * Exposes JVM-static entry points that forward login-listener registration, application-context
 * lookup and logging to the getInstance() singletons of the business API services; it keeps no
 * state of its own.
 */
package com.didi.sdk.foundation.tts

import android.content.Context
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.LocationServiceHost
import com.didi.sdk.business.api.Logger2

class SpiDepsApi {

    companion object {

        @JvmStatic
        fun addLoginStateChangedListener(listener: DriverInfoServiceProvider.LoginStateChangedListener) {
            LocationServiceHost.getInstance().addLoginStateChangedListener(listener)
        }

        @JvmStatic
        fun getAppContext(): Context {
            return ContextProviderService.getInstance().appContext
        }

        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            Logger2.getInstance().debug(msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            Logger2.getInstance().warn(msg)
        }
    }
}
