package com.didi.casper.core.base.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.WindowManager

/** Screen sizes for the cards; 1 wx is 1 dp. */
object ScreenUtil {
    @JvmStatic
    fun pxToWx(px: Int): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun wxToPx(wx: Int): Int = (wx * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun statusBarHeightPx(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Whether the page draws under the status bar. */
    @JvmStatic
    fun isOverflowEnabled(context: Context): Boolean {
        val flags = (context as? Activity)?.window?.attributes?.flags ?: 0
        return flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0
    }

    /** Top inset of the page: the status bar when the page draws under it. */
    @JvmStatic
    fun topInsetPx(context: Context): Int = if (isOverflowEnabled(context)) statusBarHeightPx(context) else 0

    @JvmStatic
    fun screenWidthPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeightPx(context: Context): Int = context.resources.displayMetrics.heightPixels
}
