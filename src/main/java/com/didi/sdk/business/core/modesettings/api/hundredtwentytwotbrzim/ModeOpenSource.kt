/*
 * Declares a marker annotation that stays in source only and can be put on Int parameters, fields
 * or functions; its companion holds the three codes 0, 1 and 2.
 */
package com.didi.sdk.business.core.modesettings.api.hundredtwentytwotbrzim

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
annotation class ModeOpenSource {
    companion object {
        const val NORMAL = 0
        const val OTHER = 1
        const val FAIL_DIALOG = 2
    }
}
