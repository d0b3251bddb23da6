/*
 * Builds a toast style from the app with type 2 and installs it on the shared toast helper
 * singleton when init runs.
 */
package com.peltelin.driver.app.third.toast

import android.app.Application
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.api.ui.toast.ToastStyle
import kotlin.jvm.JvmStatic

object ToastInitHelper {

    private const val TAG = "ToastInitHelper"

    @JvmStatic
    fun init(app: Application) {
        ToastHelper.getInstance().setToastStyle(ToastStyle.Builder()
            .app(app)
            .setType(2)
            .build())
    }
}
