/*
 * Source-only annotation for bubble categories, with integer codes for no-stop and wait-passenger
 * bubbles that differ from their BubblePriority values.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

/**
 * BubbleType气泡类别
 * Nostop: 行程中拒绝停靠气泡
 * WaitPassenger: 等待乘客气泡
 */
@MustBeDocumented
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class BubbleType {
    companion object {
        const val BUBBLE_TYPE_NO_STOP = 1
        const val BUBBLE_TYPE_WAIT_PASSENGER = 2
    }
}
