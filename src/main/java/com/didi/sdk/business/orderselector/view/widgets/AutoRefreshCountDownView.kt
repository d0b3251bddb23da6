/*
 * Shows either a countdown message or an animated loading ring with a text label, tinted with the
 * app theme colour. Each show call first runs hideLoading, so the old label and ring are cleared
 * and the animation stopped before new content is set. Detaching from the window runs the same
 * cleanup.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.tools.utils.CountDownFormatter
import com.didi.sdk.tools.widgets.KfTextView

class AutoRefreshCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : KfTextView(context, attrs, defStyle) {
    private var mLoadingDrawable: Drawable = resources.getDrawable(R.drawable.ic_loading_ring_animated)

    override fun onDetachedFromWindow() {
        hideLoading()
        super.onDetachedFromWindow()
    }

    /**
     * The property initializer above runs before this block, so the drawable already exists when
     * it is tinted, and every showLoading call reuses this same tinted instance.
     */
    init {
        // 设置主题色
        DrawableCompat.setTint(mLoadingDrawable, AppInfoService.getInstance().getThemeColor())
    }

    /**
     * The seconds and suffix are joined with no separator, e.g. 5 and " s" give "5 s", and the
     * result is formatted with the theme colour.
     */
    fun showAutoRefreshCountDown(durationInSecond: Long, descSuffix: String) {
        hideLoading()

        // 设置主题色
        text = CountDownFormatter.format("" + durationInSecond + "" + descSuffix, AppInfoService.getInstance().getThemeColor())
    }

    fun showCloseCountDown(durationInSecond: Long, descSuffix: String) {
        hideLoading()

        // 设置主题色
        text = CountDownFormatter.format("" + durationInSecond + "" + descSuffix, AppInfoService.getInstance().getThemeColor())
    }

    fun showLoading() {
        text = resources.getString(R.string.auto_refreshing)
        setCompoundDrawablesWithIntrinsicBounds(mLoadingDrawable, null, null, null)
        val drawable = mLoadingDrawable
        if (drawable is Animatable) {
            val animatable = drawable as Animatable
            // Checking isRunning keeps repeated showLoading calls from restarting an animation
            // that is already in progress.
            if (!animatable.isRunning) {
                animatable.start()
            }
        }
    }

    fun hideLoading() {
        text = ""
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        val drawable = mLoadingDrawable
        if (drawable is Animatable) {
            val animatable = drawable as Animatable
            if (animatable.isRunning) {
                animatable.stop()
            }
        }
    }

    fun clear() {
        hideLoading()
    }
}
