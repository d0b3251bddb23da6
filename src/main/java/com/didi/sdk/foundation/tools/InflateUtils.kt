package com.didi.sdk.foundation.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates layouts with the parent's context. */
object InflateUtils {
    @JvmStatic
    fun inflate(@LayoutRes layoutRes: Int, parent: ViewGroup, attachToParent: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, attachToParent)
}
