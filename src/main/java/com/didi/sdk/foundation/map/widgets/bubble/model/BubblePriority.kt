/*
 * Source-only annotation whose companion constants give integer priority values for the no-stop
 * and wait-passenger bubbles.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

/**
 * 气泡展示策略
 */
@MustBeDocumented
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class BubblePriority {
    companion object {
        const val BUBBLE_PRIORITY_NO_STOP = 2
        const val BUBBLE_PRIORITY_WAIT_PASSENGER = 3
    }
}
