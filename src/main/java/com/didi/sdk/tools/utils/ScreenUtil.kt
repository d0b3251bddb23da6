/*
 * Reads screen and status-bar measurements in pixels from Android display metrics, through static
 * members of a companion object on a class that cannot be instantiated. Calls without arguments
 * use the system-wide Resources, while the Context overloads of width and height read that
 * context's resources. The status-bar height found from the system dimension is kept in a
 * companion field, so later calls skip the resource lookup.
 */
package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect

/**
 * 屏幕工具类
 */
class ScreenUtil private constructor() {

    companion object {
        /** The screen height in px. */
        @JvmStatic
        val screenHeight: Int
            get() = getWindowHeight()

        /** The screen width in px (the name is the one the resource extensions call). */
        @JvmStatic
        fun getSStatusBarHeight(): Int = getWindowWidth()

        /**
         * 获取状态栏的高度
         * @return 返回状态栏的高度，如果获取不到，则返回0
         */
        @JvmStatic
        fun getStatusBarHeight(): Int {

            // A cached value of zero means no height has been found yet, so the lookup runs again
            // on every call until a positive size is stored.
            if (sStatusBarHeight != 0) {
                return sStatusBarHeight
            }
            val identifier = Resources.getSystem().getIdentifier(
                "status_bar_height",
                "dimen", "android"
            )
            // getIdentifier returns 0 when the dimension does not exist, which leaves the cache at
            // 0 and makes the result 0.
            if (identifier > 0) {
                sStatusBarHeight =
                    Resources.getSystem().getDimensionPixelSize(identifier)
            }

            return sStatusBarHeight
        }

        /**
         * 获取状态栏的高度
         * @param activity 当前所在的activity
         * @return 返回状态栏的高度，如果获取不到，则返回0
         */
        @JvmStatic
        fun getStatusBarHeight(activity: Activity): Int {
            val rect = Rect()
            // The visible display frame leaves out the area the system bars cover, so its top edge
            // gives the bar height without touching the cache.
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            return rect.top
        }

        /**
         * 获取屏幕的宽度
         * @return 返回屏幕宽度，单位px
         */
        fun getWindowWidth(): Int {
            val dm = Resources.getSystem().displayMetrics
            return dm?.widthPixels ?: 0
        }

        /**
         * 获取屏幕的宽度
         * @return 返回屏幕宽度，单位px
         */
        fun getWindowWidth(context: Context): Int {
            val resource = context.resources
            val dm = resource.displayMetrics
            return dm.widthPixels
        }

        /**
         * 获取屏幕的高度
         * @return 以像素为单位的屏幕高度
         */
        fun getWindowHeight(): Int {
            val dm = Resources.getSystem().displayMetrics
            return dm?.heightPixels ?: 0
        }

        /**
         * 获取屏幕的高度
         * @return 以像素为单位的屏幕高度
         */
        fun getWindowHeight(context: Context): Int {
            val resource = context.resources
            val dm = resource.displayMetrics
            return dm.heightPixels
        }

        /**
         * 获取系统屏幕的scaledDensity，如果获取失败返回1
         * @return 屏幕密度
         */
        fun getScreenDensity(): Any {
            val dm = Resources.getSystem().displayMetrics
            // This yields the Int 1 when the metrics are null and a Float scaledDensity otherwise,
            // which is why the return type is Any and callers must check the type before using it.
            return if (dm == null) 1 else dm.scaledDensity
        }

        /**
         * 获取系统屏幕的scaledDensity
         * @return 屏幕密度
         */
        fun getScreenDensity(context: Context): Float {
            // This reads the system resources rather than the context's, so the argument does not
            // change the result.
            val resource = Resources.getSystem()
            val dm = resource.displayMetrics
            return dm.scaledDensity
        }

        /**状态栏高度*/
        private var sStatusBarHeight: Int = 0
    }
}
