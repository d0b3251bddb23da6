package com.facebook.react.touch

/**
 * Implemented by view groups whose touch interception is decided by a listener.
 */
interface ReactInterceptingViewGroup {
  /** Used to indicate that we will take care of when to handle/intercept touch events in js. */
  fun setOnInterceptTouchEventListener(listener: OnInterceptTouchEventListener)
}
