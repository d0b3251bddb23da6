package com.didi.drn

import android.app.Application

/**
 * The application DRN runs in; set by the engine's init or the first DRN page.
 */
object AppHolder {

    @Volatile
    @get:JvmName("application")
    var application: Application? = null
        private set

    @JvmStatic
    fun init(app: Application) {
        if (application == null) application = app
    }

    @JvmStatic
    fun getApplication(): Application? = application
}
