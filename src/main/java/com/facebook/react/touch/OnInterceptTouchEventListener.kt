package com.facebook.react.touch

import android.view.MotionEvent
import android.view.ViewGroup

/**
 * Listener that a ReactInterceptingViewGroup asks whether it should take a touch event from its
 * children.
 */
fun interface OnInterceptTouchEventListener {
  /** Returns true to intercept the event, in the sense of ViewGroup#onInterceptTouchEvent. */
  fun onInterceptTouchEvent(view: ViewGroup, event: MotionEvent): Boolean
}
