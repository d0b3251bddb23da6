package com.didi.sdk.business.api

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Makes the view of a custom toast: [Views.contentView] is shown, the message goes into
 * [Views.textView] and the icon (when the toast has one) into [Views.iconView].
 */
class ToastFactory private constructor() {

    class Views(val contentView: View, val textView: TextView, val iconView: ImageView?)

    interface Creator {
        fun create(context: Context): Views
    }
}
