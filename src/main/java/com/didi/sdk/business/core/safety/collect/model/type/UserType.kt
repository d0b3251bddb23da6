/*
 * Source-retained annotation that marks an Int parameter, field or function as holding one of the
 * role codes below.
 */
package com.didi.sdk.business.core.safety.collect.model.type

/**
 * 角色
 *
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
@MustBeDocumented
annotation class UserType() {
    companion object {
        const val PSG = 1

        const val DRIVER = 2
    }
}
