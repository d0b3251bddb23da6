/*
 * Tags values that hold a permission client type code, 1 or 2, with the same names and values as
 * PayTheme.
 */
package com.didi.sdk.business.api.model

/**
 * 权限客户端类型集合
 *
 */
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class PermissionClientType {
    companion object {
        const val HH = 1

        const val KF = 2
    }
}
