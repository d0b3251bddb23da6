package com.didi.sdk.business.core.home.component.widgets.data

import android.animation.Animator
import android.animation.ValueAnimator

/** The repeat count of an animator that repeats (a ValueAnimator); 0 for any other. */
internal var Animator.repeatCount: Int
    get() = (this as? ValueAnimator)?.repeatCount ?: 0
    set(value) {
        (this as? ValueAnimator)?.repeatCount = value
    }

/** The repeat mode of an animator that repeats (a ValueAnimator). */
internal var Animator.repeatMode: Int
    get() = (this as? ValueAnimator)?.repeatMode ?: ValueAnimator.RESTART
    set(value) {
        (this as? ValueAnimator)?.repeatMode = value
    }
