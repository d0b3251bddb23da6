/*
 * Function object returning the application context, fetched from SpiDepsApi on each invocation.
 */
package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * Supplies the application context.
 */
internal object AppContextGetter : () -> Context {
    override fun invoke(): Context = SpiDepsApi.getAppContext()
}
