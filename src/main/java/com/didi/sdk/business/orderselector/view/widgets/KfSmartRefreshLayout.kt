/*
 * Wraps SmartRefreshLayout so that, when a RefreshResultView is attached and wants to show, the
 * spinner's closing animation is replaced with a jump to the result view's height and a delayed
 * slide back to zero, with tip callbacks around it. autoRefreshAnimationOnly sets a flag that the
 * next finishRefresh consumes: the parent's finish is then posted after the floor and rebound
 * durations instead of running at once. setRefreshResultView must be called before animSpinner for
 * the custom path to apply.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.util.UiThreadHandler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class KfSmartRefreshLayout : SmartRefreshLayout {

    constructor(context: Context?) : super(context) { init() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { init() }

    /**
     * Set by autoRefreshAnimationOnly and cleared by the next finishRefresh, which then defers the
     * parent's finish instead of running it directly.
     */
    private var mAnimOnlyFlag = false
    private fun init() {}

    private var mRefreshResultView: RefreshResultView? = null

    fun setRefreshResultView(refreshResultView: RefreshResultView?) {
        mRefreshResultView = refreshResultView
    }

    override fun autoRefreshAnimationOnly(): Boolean {
        // Waits 400 ms before starting when the layout is not yet attached to a window, otherwise
        // starts immediately.
        val delay = if (mAttachedToWindow) 0 else 400
        mAnimOnlyFlag = true
        // Runs the parent's auto refresh as animation only, using the rebound duration and a drag
        // rate of 1.15.
        return autoRefresh(delay, mReboundDuration, 1.15f, true)
    }

    /**
     * Returning this stops keyboard navigation cluster search at this layout.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

    override fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout {
        if (!mAnimOnlyFlag) {
            return super.finishRefresh(delayed, success, noMoreData)
        }

        // Cleared before posting so a second finishRefresh call goes straight to the parent.
        mAnimOnlyFlag = false
        // 延迟后再执行父类的结束刷新
        UiThreadHandler.postDelayed(Runnable { super.finishRefresh(delayed, success, noMoreData) }, mFloorDuration.toLong() + mReboundDuration)
        return this
    }

    override fun animSpinner(endSpinner: Int, startDelay: Int, interpolator: Interpolator, duration: Int): ValueAnimator? {
        // Without a result view the parent's behaviour is kept unchanged.
        val rv = mRefreshResultView ?: return super.animSpinner(endSpinner, startDelay, interpolator, duration)

        when {
            // 要显示刷新提示
            rv.shouldShow() -> when {
                // Only delayed moves to a different spinner offset are taken over; undelayed ones
                // fall through to the parent.
                startDelay > 0 -> when {
                    mSpinner != endSpinner -> {
                        // Stops any running rebound so it no longer drives the spinner.
                        if (reboundAnimator != null) {
                            val valueAnimator = reboundAnimator!!
                            valueAnimator.duration = 0
                            valueAnimator.cancel()
                            reboundAnimator = null
                        }
                        animationRunnable = null
                        // Resets the spinner to zero and returns the state to None, or syncs the
                        // vice state, before the new animation starts.
                        mKernel.moveSpinner(0, false)
                        if (mSpinner == 0 && mState != RefreshState.None && !mState.isOpening && !mState.isDragging) {
                            notifyStateChanged(RefreshState.None)
                        } else if (mState != mViceState) {
                            setViceState(mState)
                        }

                        // Falls back to a dimension resource when the view reports a height of
                        // zero or less, such as before it is measured.
                        val rvHeight = rv.getHeight().let { if (it > 0) it else resources.getDimensionPixelSize(R.dimen._40_dp) }
                        mKernel.moveSpinner(rvHeight, true)
                        // The requested endSpinner is ignored: the spinner always animates from
                        // the result view's height back to zero after startDelay.
                        val ret = super.animSpinner(0, startDelay, interpolator, duration)
                        ret?.addListener(SpinnerAnimListener(this))
                        mRefreshResultView?.onHideTips()
                        // Returns null even though an animation was started, so callers never
                        // receive this animator.
                        return null
                    }
                    // 什么都不做
                    else -> return null
                }
                else -> return super.animSpinner(endSpinner, startDelay, interpolator, duration)
            }

            else -> return super.animSpinner(endSpinner, 0, interpolator, duration)
        }
    }

    /**
     * Calls onShowTips once the slide back to zero ends.
     */
    private class SpinnerAnimListener(private val layout: KfSmartRefreshLayout) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            layout.mRefreshResultView?.onShowTips()
        }
    }

    /**
     * Supplied by the host to decide whether tips show, give their height and receive show and
     * hide calls.
     */
    interface RefreshResultView {
        fun shouldShow(): Boolean
        fun getHeight(): Int
        fun onShowTips()
        fun onHideTips()
    }
}
