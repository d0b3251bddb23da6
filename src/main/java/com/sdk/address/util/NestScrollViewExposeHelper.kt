/*
 * Fires a one-time exposure callback for each registered view once it becomes fully visible inside
 * a NestedScrollView, and re-arms it after the view leaves full visibility. Layout passes and
 * scroll changes both funnel into the same check, so callers hook the scroll view with both
 * setters and then register listeners. The per-view "already exposed" state is kept in the view's
 * tag under R.id.expose_tag.
 */
package com.sdk.address.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import com.sdk.address.R
import java.util.concurrent.CopyOnWriteArrayList

class NestScrollViewExposeHelper : ViewTreeObserver.OnGlobalLayoutListener,
    NestedScrollView.OnScrollChangeListener {

    private val mListenerList = CopyOnWriteArrayList<OnExposeListener>()

    fun setScrollListener(nestedScrollView : NestedScrollView) {
        nestedScrollView.setOnScrollChangeListener(this)
    }

    fun setGlobalLayoutListener(nestedScrollView: NestedScrollView){
        nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        notifyListenerIfNeed()
    }

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        notifyListenerIfNeed()
    }

    private fun notifyListenerIfNeed(){
        // The copy-on-write list iterates over a snapshot, so a listener may unregister during
        // this loop without a ConcurrentModificationException.
        for (listener in mListenerList) {
            val view = listener.getView()
            // Detached views are skipped and keep their tag, so they neither fire nor re-arm.
            if (view.isAttachedToWindow) {
                if (isInScreen(view)) {
                    if (view.getTag(R.id.expose_tag) != true) {
                        listener.onExposed()
                        view.setTag(R.id.expose_tag, true)
                    }
                } else {
                    view.setTag(R.id.expose_tag, false)
                }
            }
        }
    }

    // 仅在 view 完全可见时视为在屏幕内
    private fun isInScreen(view: View) : Boolean {
        val localVisibleRect = Rect()
        if (!view.getLocalVisibleRect(localVisibleRect)) return false
        // Top 0 and bottom equal to height means no vertical clipping; e.g. a 100px view showing
        // only rows 20..100 does not count.
        return localVisibleRect.top == 0 && localVisibleRect.bottom == view.height
    }

    fun registListener(listener: OnExposeListener) {
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener)
            listener.getView().setTag(R.id.expose_tag, false)
        }
    }

    fun unregistListener(listener: OnExposeListener) {
        mListenerList.remove(listener)
    }

    interface OnExposeListener{
        fun getView() : View
        fun onExposed()
    }
}
