package com.kf.universal.pay.onecar.view.kf

import android.widget.TextView
import androidx.annotation.StyleRes

/**
 * Single-argument setTextAppearance needs API 23 or later; older devices need the context
 * overload.
 */
fun TextView.setTextStyle(@StyleRes resId: Int) {
    setTextAppearance(resId)
}
