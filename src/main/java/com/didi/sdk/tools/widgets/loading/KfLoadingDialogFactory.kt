package com.didi.sdk.tools.widgets.loading

import android.content.Context
import android.view.View
import android.widget.TextView

/** Builds the content of a loading dialog: the view and the TextView showing the message. */
interface KfLoadingDialogFactory {
    fun createContentView(context: Context): View

    fun findMessageView(content: View): TextView?
}
