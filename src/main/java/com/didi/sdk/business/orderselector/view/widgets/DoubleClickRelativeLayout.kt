/*
 * Turns a double tap anywhere on the layout into a callback, using a GestureDetector that sees
 * each touch before the children do. The callback is active only while the layout is attached:
 * detaching clears the active listener, and attaching restores it from the copy kept by
 * setOnDoubleClickListener. The detector's listener reaches the layout through a weak reference
 * and returns the callback's result. A true result consumes the event, so the children never
 * receive it.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import java.lang.ref.WeakReference

/**
 * 双击事件回调View
 */
class DoubleClickRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * 双击回调的Listener
     */
    private var mDoubleClickListener: OnDoubleClickListener? = null

    /**
     * 调用方设置的Listener, 重新attach时恢复
     */
    private var mBoundListener: OnDoubleClickListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mDoubleClickListener = mBoundListener
    }

    override fun onDetachedFromWindow() {
        mDoubleClickListener = null
        super.onDetachedFromWindow()
    }

    /**
     * Both fields are set so the listener works at once and also comes back after a later detach
     * and reattach.
     */
    fun setOnDoubleClickListener(l: OnDoubleClickListener?) {
        mDoubleClickListener = l
        mBoundListener = l
    }

    /**
     * 用于检测双击操作的对象.
     */
    private val mGestureDetector: GestureDetector

    /**
     * 双击监听,包含一个回调接口.
     */
    private class DoubleClickGestureListener(parent: DoubleClickRelativeLayout) :
        SimpleOnGestureListener() {
        /**
         * 上一级View.
         */
        private val parentView: WeakReference<DoubleClickRelativeLayout>

        /**
         * 绑定上一级View
         */
        init {
            parentView = WeakReference<DoubleClickRelativeLayout>(parent)
        }

        /**
         * 触发双击操作的函数.
         */
        override fun onDoubleTap(event: MotionEvent): Boolean {
            val parent: DoubleClickRelativeLayout? = parentView.get()
            // Returning false lets the touch go on to the children when the layout is gone or no
            // callback is active, as after detaching.
            if (parent == null || parent.mDoubleClickListener == null) {
                return false
            }
            return parent.mDoubleClickListener!!.onDoubleClick(parent)
        }
    }

    /**
     * 监听如何切换到双击回调, 并提供事件分发的接口.
     */
    init {
        mGestureDetector = GestureDetector(context, DoubleClickGestureListener(this))
        setFocusable(true)
        setClickable(true)
        // With FOCUS_AFTER_DESCENDANTS the layout takes focus itself only when no child wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS)
    }

    /**
     * Every keyboard cluster search, in any direction, stops at this layout.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View, direction: Int): View {
        return this
    }

    /**
     * 提供用于监听双击操作 Interface.
     */
    interface OnDoubleClickListener {
        /**
         * 双击
         */
        fun onDoubleClick(view: View): Boolean
    }

    /**
     * 事件分发接口,当监听到双击事件时,获取监听的结果,如果获取双击事件,直接执行;
     * 否则继续分发事件.
     *
     * @param ev 事件对象
     * @return true 事件消耗完，无需分发, 否则将分发.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (mGestureDetector.onTouchEvent(ev)) {
            true
        } else super.dispatchTouchEvent(ev)
    }
}
