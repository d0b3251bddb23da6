/*
 * Source-retained marker annotation for parameters, fields and functions; its companion holds the
 * int values KF = 1 and HH = 2, and the annotation is discarded after compilation.
 */
package com.didi.sdk.business.view.titlebar

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class TitleBarStyle {

    companion object {
        const val KF = 1

        const val HH = 2
    }
}
