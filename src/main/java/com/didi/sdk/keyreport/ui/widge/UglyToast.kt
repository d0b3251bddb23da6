package com.didi.sdk.keyreport.ui.widge

import android.content.Context
import android.widget.Toast

/** The key-report pages' toast; a caller that turned toasts off passes enabled = false. */
object UglyToast {

    @JvmStatic
    fun show(context: Context?, text: String?, enabled: Boolean) {
        if (!enabled || context == null || text.isNullOrEmpty()) {
            return
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, textRes: Int, enabled: Boolean) {
        show(context, context?.getString(textRes), enabled)
    }

    /** An action the page refused right now (e.g. a recording while another runs): shown longer. */
    @JvmStatic
    fun showNotAllowed(context: Context?, textRes: Int, enabled: Boolean) {
        if (!enabled || context == null) {
            return
        }
        Toast.makeText(context, context.getString(textRes), Toast.LENGTH_LONG).show()
    }
}
