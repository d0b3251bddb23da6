/*
 * Int annotation checked by lint and kept only in source. It limits annotated parameters, fields
 * and functions to the three companion constants -1, 0 and 1.
 */
package com.didi.sdk.business.core.assistantwindow.model

import androidx.annotation.IntDef

@IntDef(BusinessSubState.ORDER_BOOMING, BusinessSubState.ORDER_BOOM_COMING, BusinessSubState.NONE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class BusinessSubState {
    companion object {
        const val ORDER_BOOMING = -1
        const val ORDER_BOOM_COMING = 0
        const val NONE = 1
    }
}
