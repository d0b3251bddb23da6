package com.didi.casper.core.util

import android.content.Context
import android.widget.TextView

/** Stands where a card failed to render. */
class CARenderErrorView(context: Context, message: String?) : TextView(context) {
    init {
        text = message
    }
}
