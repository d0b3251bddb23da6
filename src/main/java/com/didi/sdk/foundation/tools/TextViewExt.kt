package com.didi.sdk.foundation.tools

import android.widget.TextView
import androidx.annotation.StringRes

/** A string resource of the app. */
fun getString(@StringRes resId: Int): String = ResourceUtils.getString(resId)

/**
 * Shows the text with a short fade-in; an empty text is not shown and [onFail] runs instead.
 * [onSuccess] runs once the text is set.
 */
fun TextView.setTextAnimated(text: CharSequence?, onSuccess: () -> Unit, onFail: () -> Unit) {
    if (text.isNullOrEmpty()) {
        onFail()
        return
    }
    if (text.toString() != this.text?.toString()) {
        animate().cancel()
        alpha = 0f
        this.text = text
        animate().alpha(1f).setDuration(300L).start()
    }
    onSuccess()
}
