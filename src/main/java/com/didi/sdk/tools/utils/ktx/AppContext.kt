package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.content.res.Resources

/**
 * @Description: appContext
 * <p>
 *
 */
lateinit var appContext: Context

lateinit var appResource: Resources


/**
 * Must run before any use of appContext, appResource or the resource extensions; otherwise they
 * throw UninitializedPropertyAccessException.
 */
fun setupAppContext(context: Context) {
    appContext = context
    appResource = context.resources
}

/**
 * The application context: the one given to setupAppContext, else the running Application's.
 */
@JvmName("applicationContext")
fun getAppContext(): Context =
    try {
        appContext
    } catch (e: UninitializedPropertyAccessException) {
        com.didi.sdk.business.api.ActivityStackHelper.getInstance().appContext
    }

/** The application context as a call (the same as [getAppContext]). */
fun appContext(): Context = getAppContext()
