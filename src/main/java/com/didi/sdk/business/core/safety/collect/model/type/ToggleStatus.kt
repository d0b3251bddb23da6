/*
 * Source-only annotation with int codes for a toggle status: close 0, open 1, unknown 2.
 */
package com.didi.sdk.business.core.safety.collect.model.type

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class ToggleStatus{
    companion object{
        const val CLOSE = 0
        const val OPEN = 1
        const val UNKNOWN = 2
    }
}
