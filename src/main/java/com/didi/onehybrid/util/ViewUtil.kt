package com.didi.onehybrid.util

import android.view.View

object ViewUtil {
    /** Whether the view and all its ancestors are visible. */
    @JvmStatic
    fun isVisible(view: View?): Boolean {
        var current: View? = view ?: return false
        while (current != null) {
            if (current.visibility != View.VISIBLE) return false
            current = current.parent as? View
        }
        return true
    }
}
