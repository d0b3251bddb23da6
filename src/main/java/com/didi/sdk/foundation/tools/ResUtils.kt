package com.didi.sdk.foundation.tools

import android.widget.TextView
import androidx.annotation.ColorRes

/** Resource reads and text setting for views that bind server texts. */
object ResUtils {

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ResourceUtils.getColor(resId)

    /** Shows text, hiding the view when there is none. */
    @JvmStatic
    fun setText(view: TextView?, text: CharSequence?) {
        view ?: return
        if (text.isNullOrEmpty()) {
            view.text = ""
            view.visibility = android.view.View.GONE
        } else {
            view.text = text
            view.visibility = android.view.View.VISIBLE
        }
    }
}
