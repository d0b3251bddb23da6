package com.didi.sdk.foundation.tools

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.didi.sdk.business.api.ActivityStackHelper

/** Views and resources made from the application context. */
object ViewTools {

    private fun context() = ActivityStackHelper.getInstance().appContext

    /** Inflates the layout without a parent. */
    @JvmStatic
    fun inflate(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context()).inflate(layoutRes, null, false)

    @JvmStatic
    fun getString(@StringRes resId: Int): String = context().getString(resId)

    @JvmStatic
    fun getDimenPx(@DimenRes resId: Int): Int = context().resources.getDimensionPixelSize(resId)
}

/** A dimension in pixels, from the application context ([ViewTools.getDimenPx]). */
fun getDimenPx(@DimenRes resId: Int): Int = ViewTools.getDimenPx(resId)
