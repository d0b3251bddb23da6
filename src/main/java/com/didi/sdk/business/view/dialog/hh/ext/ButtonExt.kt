/*
 * Two TextView extensions style a view as a highlighted or normal button, each pairing a
 * background drawable with a contrasting text colour.
 */
package com.didi.sdk.business.view.dialog.hh.ext

import android.graphics.Color
import android.widget.TextView
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.tools.applyBackground

fun TextView.highlightButton() {
    applyBackground(R.drawable.hh_shape_bg_btn_highlight, true, 3)
    setTextColor(Color.WHITE)
}

fun TextView.normalButton() {
    applyBackground(R.drawable.hh_shape_bg_btn_normal, true, 3)
    setTextColor(Color.BLACK)
}
