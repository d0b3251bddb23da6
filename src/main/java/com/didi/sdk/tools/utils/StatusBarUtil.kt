package com.didi.sdk.tools.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Colours the status bar of a window.
 */
object StatusBarUtil {

    /**
     * Sets the status bar of [window] to the colour [colorRes]; [darkText] asks for dark status bar
     * icons (for light colours). A null window is ignored.
     */
    @JvmStatic
    fun setStatusBarColor(window: Window?, @ColorRes colorRes: Int, darkText: Boolean) {
        window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(window.context, colorRes)
        val decor = window.decorView
        var flags = decor.systemUiVisibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = if (darkText) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        decor.systemUiVisibility = flags
    }
}
