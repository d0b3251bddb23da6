/*
 * Source-only annotation with int codes for a grant status: denied 0, granted 1, unknown 2.
 */
package com.didi.sdk.business.core.safety.collect.model.type

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class GrantStatus{
    companion object{
        const val DENIED = 0
        const val GRANTED = 1
        const val UNKNOWN = 2
    }
}
