package com.facebook.react.touch

import android.graphics.Rect

/**
 * This interface marks views that will handle hitSlop by themselves, for example by implementing
 * View#getHitRect.
 */
interface ReactHitSlopView {
  /** Gets the hit slop rectangle for this view. */
  val hitSlopRect: Rect?
}
