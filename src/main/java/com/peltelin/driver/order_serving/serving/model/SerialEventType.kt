/*
 * Int constants for serial event types, with SOURCE retention, so the annotation marking
 * parameters, fields and functions that take these values is dropped at compile time.
 */
package com.peltelin.driver.order_serving.serving.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
annotation class SerialEventType {
    companion object {
        const val SERIAL_PULLING_FINISH = 1
        const val SERIVING = 2
        const val SERIAL_GRAB_FAIL = 3
    }
}
