package com.didi.sdk.tools.widgets.loading

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A spinner above the message on a dark rounded card. */
class DefaultLoadingDialogFactory : KfLoadingDialogFactory {

    override fun createContentView(context: Context): View {
        fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(dp(24f), dp(20f), dp(24f), dp(20f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = dp(10f).toFloat()
            }
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                tag = MESSAGE_TAG
                setTextColor(Color.WHITE)
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(0, dp(10f), 0, 0)
            })
        }
    }

    override fun findMessageView(content: View): TextView? = content.findViewWithTag(MESSAGE_TAG)

    private companion object {
        const val MESSAGE_TAG = "kf_loading_message"
    }
}
