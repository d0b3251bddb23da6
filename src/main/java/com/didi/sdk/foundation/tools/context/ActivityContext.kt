package com.didi.sdk.foundation.tools.context

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.appcompat.view.ContextThemeWrapper as AppCompatContextThemeWrapper

// Unwraps a single theme wrapper layer when the context is not an Activity.
fun Context.activityContext(): Context {
    // Only one wrapper layer is removed, so the result may still be a wrapper and need not be an
    // Activity.
    var context = this

    if (context !is Activity) {
        if (context is AppCompatContextThemeWrapper) {
            context = context.baseContext
        } else if (context is ContextThemeWrapper) {
            context = context.baseContext
        }
    }

    return context
}
