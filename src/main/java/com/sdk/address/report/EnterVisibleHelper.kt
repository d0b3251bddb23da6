/*
 * Reports whether the target view is actually visible to the user, and only after a change has
 * held for 600 ms. Attaching the view registers layout and window-focus listeners on its
 * ViewTreeObserver. Each callback recomputes visibility with checkRealVisible. A change updates
 * mVisible and restarts a delayed message on the main looper, which hands mVisible to the listener
 * when it fires. Detaching cancels the pending message and removes every listener.
 */
package com.sdk.address.report

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

/**
 * 重点关注用户是否能肉眼看到这个界面。
 *
 * 记录进入页面的“有效”的可见时机
 *
 */
class EnterVisibleHelper(private val mTargetView: View) {

    /**
     * Called on the main thread with whatever mVisible holds when the delayed message runs.
     */
    interface IVisibleChargedListener {
        fun onVisibleCharged(visible: Boolean);
    }

    companion object {
        private const val TAG = "EnterVisibleHelper";
        private var DEBUG = false;
        private const val MESSAGE_KEY = 1;
        private const val EFFECTIVE_DURATION = 600L //0.6秒内的变化不是“有效”的;
    }

    private var mHandler: Handler;
    private var mListener: IVisibleChargedListener? = null;
    /**
     * Last computed visibility; starting at false means a view that begins hidden reports nothing
     * until it first becomes visible.
     */
    private var mVisible = false;

    init {
        mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            when (msg.what) {
                MESSAGE_KEY -> {
                    if (DEBUG) {
                        Log.i(TAG, "handleMessage() 真正有效的可见性 mVisible== " + mVisible)
                    }
                    // With no listener set by this time, the notification is dropped.
                    mListener?.onVisibleCharged(mVisible);
                    return@Callback true;
                }
            }
            return@Callback false;
        })

        // The listener fields are declared after this block but are only read inside these
        // callbacks, which run after construction.
        mTargetView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                if (DEBUG) {
                    Log.i(TAG, "onViewAttachedToWindow() ")
                }
                mTargetView.viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
                mTargetView.viewTreeObserver.addOnWindowFocusChangeListener(mWindowFocusChangeListener);
            }

            override fun onViewDetachedFromWindow(v: View?) {
                if (DEBUG) {
                    Log.i(TAG, "onViewDetachedFromWindow() ")
                }
                // Cancels a pending report so nothing is delivered after the view leaves the
                // window.
                mHandler.removeMessages(MESSAGE_KEY);
                // The attach listener removes itself, so a later re-attach registers nothing
                // again.
                mTargetView.removeOnAttachStateChangeListener(this);
                mTargetView.viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener);
                mTargetView.viewTreeObserver.removeOnWindowFocusChangeListener(
                    mWindowFocusChangeListener);
            }
        })
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setOnVisibleChargedListener(listener: IVisibleChargedListener) {
        this.mListener = listener;
    }

    private val mGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (DEBUG) {
                Log.i(TAG, "onGlobalLayout()")
            }
            selfVisibleCharged();
        }
    }

    private val mWindowFocusChangeListener = object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (DEBUG) {
                Log.i(TAG, "onWindowFocusChanged() hasFocus== " + hasFocus)
            }
            selfVisibleCharged();
        }
    }


    private fun selfVisibleCharged() {
        val visible: Boolean = checkRealVisible();
        if (DEBUG) {
            Log.i(TAG, "selfVisibleCharged() visible== " + visible + "  mVisible== " + this.mVisible)
        }

        // Most layout passes repeat the last result and return here, leaving the pending timer
        // untouched.
        if (visible == this.mVisible) {
            return
        }
        this.mVisible = visible;
        // Restarting the delay debounces flips: visible at 0 ms, hidden at 300 ms gives one
        // message at 900 ms delivering false.
        mHandler.removeMessages(MESSAGE_KEY);
        mHandler.sendEmptyMessageDelayed(MESSAGE_KEY, EFFECTIVE_DURATION);
    }

    private fun checkRealVisible(): Boolean {
        if (mTargetView.visibility != View.VISIBLE) {
            if (DEBUG) {
                Log.i(TAG, "checkRealVisible() 不可见")
            }
            return false;
        }
        // A window without focus, such as one covered by a dialog, counts as not visible.
        if (!mTargetView.hasWindowFocus()) {
            if (DEBUG) {
                Log.i(TAG, "checkRealVisible() 无焦点")
            }
            return false;
        }
        val self = Rect();
        val display = Rect();
        // This is false when the view is fully clipped or off screen.
        val onScreen = mTargetView.getGlobalVisibleRect(self);
        mTargetView.getWindowVisibleDisplayFrame(display);
        if (DEBUG) {
            Log.i(TAG, "checkRealVisible() self==" + self + "  display== " + display)
        }
        // Visible once some part of the view is on screen and its top sits above the bottom of the
        // visible display frame, e.g. top 1800 and bottom 1920 gives 120 > 0.
        return onScreen && display.bottom - self.top > 0;
    }

}
