/*
 * Tags parameters, fields and functions that hold a pay theme code, 1 or 2, in source only.
 */
package com.didi.sdk.business.api.model

/**
 * 支付主题集合
 *
 */
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class PayTheme {
    companion object {
        const val HH = 1

        const val KF = 2
    }
}
