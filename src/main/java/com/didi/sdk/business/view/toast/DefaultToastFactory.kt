package com.didi.sdk.business.view.toast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.ToastApi
import com.didi.sdk.business.api.ToastFactory

/**
 * The built-in toast look: a dark rounded box with the icon above the white message.
 */
internal class DefaultToastFactory : ToastApi.ToastFactory {

    override fun create(context: Context): ToastFactory.Views {
        fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt()
        val icon = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(dp(32f), dp(32f)).apply { bottomMargin = dp(8f) }
        }
        val text = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            gravity = Gravity.CENTER
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(dp(20f), dp(12f), dp(20f), dp(12f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = dp(8f).toFloat()
            }
            addView(icon)
            addView(text)
        }
        return ToastFactory.Views(content, text, icon)
    }
}
