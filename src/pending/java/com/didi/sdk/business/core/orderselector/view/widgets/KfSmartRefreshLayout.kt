/*
 * Extends SmartRefreshLayout so that, when a RefreshResultView is set and agrees to show, a
 * delayed spinner animation first opens the header to the tip height and then collapses it,
 * showing tips when that animation starts. Without such a view, or when it declines, animSpinner
 * falls back to the base behaviour. autoRefreshAnimationOnly sets a flag that makes the next
 * finishRefresh post the base finish later instead of running it at once.
 */
package com.didi.sdk.business.core.orderselector.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.tools.utils.ThreadUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * 刷新时可展示结果提示的 SmartRefreshLayout
 */
class KfSmartRefreshLayout : SmartRefreshLayout {

    /**
     * While this is null, animSpinner behaves exactly like the base class.
     */
    private var mRefreshResultView: RefreshResultView? = null
    /**
     * Only autoRefreshAnimationOnly sets this, and the next finishRefresh clears it, so only one
     * finish is deferred per animation-only refresh.
     */
    private var mAnimOnlyFlag = false

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
    }

    /**
     * Always returns this layout rather than searching for another navigation cluster.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

    fun setRefreshResultView(refreshResultView: RefreshResultView?) {
        this.mRefreshResultView = refreshResultView
    }

    /**
     * If getHeight returns zero or less, the _40_dp dimension is used instead.
     */
    interface RefreshResultView {
        fun shouldShow(): Boolean
        fun getHeight(): Int
        fun onShowTips()
        fun onHideTips()
    }

    override fun animSpinner(endSpinner: Int, startDelay: Int, interpolator: Interpolator, duration: Int): ValueAnimator? {
        val view = mRefreshResultView ?: return super.animSpinner(endSpinner, startDelay, interpolator, duration)

        return if (view.shouldShow()) {
            // When there is no start delay, the tip is skipped and the base animation runs
            // unchanged.
            if (startDelay <= 0) {
                super.animSpinner(endSpinner, startDelay, interpolator, duration)
            } else {
                // If hundredtwentytwoemcpvzgpa already equals endSpinner, nothing runs, yet null
                // is still returned.
                if (hundredtwentytwoemcpvzgpa != endSpinner) {
                    // Any running rebound animator is stopped with zero duration and dropped, so
                    // the new animation replaces it.
                    reboundAnimator?.let {
                        it.duration = 0
                        it.cancel()
                        reboundAnimator = null
                    }
                    P = null
                    z.hundredtwentytwotbrzim(0, false)
                    if (hundredtwentytwoemcpvzgpa == 0 && A != RefreshState.None && !A.isOpening && !A.isDragging) {
                        hundredtwentytwotbrzim(RefreshState.None)
                    } else if (A != B) {
                        setViceState(A)
                    }
                    // 先展开到提示视图的高度，再回弹收起
                    val height = mRefreshResultView!!.getHeight()
                    // Example: a height of 0 falls back to _40_dp, while a height of 120 is used
                    // as given.
                    z.hundredtwentytwotbrzim(if (height <= 0) resources.getDimensionPixelSize(R.dimen._40_dp) else height, true)
                    // The target is 0 whatever endSpinner is, so the header collapses after
                    // opening to the tip height.
                    super.animSpinner(0, startDelay, interpolator, duration)?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            mRefreshResultView?.onShowTips()
                        }
                    })
                    // This runs right away, not from an animator callback.
                    mRefreshResultView?.onHideTips()
                }
                // Callers get no animator back on this path.
                return null
            }
        } else {
            // When the view declines, the start delay is dropped and the base animation runs at
            // once.
            super.animSpinner(endSpinner, 0, interpolator, duration)
        }
    }

    override fun autoRefreshAnimationOnly(): Boolean {
        mAnimOnlyFlag = true
        // The start delay is 0 when H is true and 400 otherwise; the final true asks the library
        // for an animation-only refresh.
        return autoRefresh(if (H) 0 else 400, hundredtwentytwobffaxhlvg, 1.15f, true)
    }

    override fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout {
        return if (mAnimOnlyFlag) {
            mAnimOnlyFlag = false
            // The base finish runs on the main thread after hundredtwentytwourldfbox plus
            // hundredtwentytwobffaxhlvg milliseconds, and the base call still applies delayed on
            // top of that.
            ThreadUtils.Main.postDelayed({
                super.finishRefresh(delayed, success, noMoreData)
            }, (hundredtwentytwourldfbox + hundredtwentytwobffaxhlvg).toLong())
            // Returns at once while the real finish is still pending.
            this
        } else {
            super.finishRefresh(delayed, success, noMoreData)
        }
    }
}
