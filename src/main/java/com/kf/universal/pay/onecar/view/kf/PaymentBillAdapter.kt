/*
 * Extension that applies a style resource's text appearance to a TextView.
 */
package com.kf.universal.pay.onecar.view.kf

import android.os.Build
import android.widget.TextView
import androidx.annotation.StyleRes

fun TextView.setTextStyle(@StyleRes resId: Int) {
    // The overload without a Context exists only from API 23 (M).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(resId)
    } else {
        @Suppress("DEPRECATION")
        setTextAppearance(context, resId)
    }
}
