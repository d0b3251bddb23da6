package com.didi.sdk.foundation.tools

import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.ActivityStackHelper

/**
 * 视图相关的小工具
 */
object ViewUtils {

    /**
     * 解析服务端下发的颜色（如 "#FF0000"），为空或格式错误时取默认颜色资源
     */
    @JvmStatic
    @ColorInt
    fun parseColor(color: String?, @ColorRes defaultColorRes: Int): Int {
        if (!color.isNullOrEmpty()) {
            try {
                return Color.parseColor(color)
            } catch (ignored: IllegalArgumentException) {
            }
        }
        val context = ActivityStackHelper.getInstance().getAppContext() ?: return Color.TRANSPARENT
        return ContextCompat.getColor(context, defaultColorRes)
    }

    /**
     * 设置文案，空文案时清空
     */
    @JvmStatic
    fun setText(view: TextView?, text: CharSequence?) {
        view?.text = text ?: ""
    }
}
