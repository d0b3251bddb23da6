/*
 * Marks Int fields, functions and parameters meant to hold HH or KF. With SOURCE retention, the
 * mark is dropped at compile time and never checked at runtime.
 */
package com.didi.sdk.business.api.hundredtwentytwoemcpvzgpa.hundredtwentytwoemcpvzgpa

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class ToastStyle {
    companion object {
        const val HH = 1
        const val KF = 2
    }
}
