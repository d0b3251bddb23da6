package com.didi.flp.v3

import android.content.Context

/** Starts the fusion module with the location SDK: keeps the application context its parts run on. */
object FlpInitializer {
    @Volatile
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
