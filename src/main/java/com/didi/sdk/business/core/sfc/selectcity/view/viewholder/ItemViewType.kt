/*
 * Constants for the three row types of the city selection list, held in a source-only annotation
 * that can mark parameters, fields or functions carrying those values.
 */
package com.didi.sdk.business.core.sfc.selectcity.view.viewholder

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
@MustBeDocumented
annotation class ItemViewType {
    companion object {
        const val CITY_HEADER = 1
        const val CITY_ITEM = 2
        const val AROUND_CITY = 3
    }
}
