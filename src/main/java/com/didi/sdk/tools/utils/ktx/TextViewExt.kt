package com.didi.sdk.tools.utils.ktx

import android.view.View
import android.widget.TextView

/** Shows text, or hides the view when text is empty. */
fun TextView.setTextOrHide(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}
