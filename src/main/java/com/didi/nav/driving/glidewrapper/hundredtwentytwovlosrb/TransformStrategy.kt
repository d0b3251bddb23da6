/*
 * Source-retained integer constants naming transform strategies, used to mark parameters, fields
 * and functions. Strategies run from 1 to 9 and NONE is -1. This scale differs from transformType
 * in the transformation classes, where center crop is 0.
 */
package com.didi.nav.driving.glidewrapper.hundredtwentytwovlosrb

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class TransformStrategy {
    companion object {
        const val NONE = -1
        const val CENTER_CROP = 1
        const val CENTER_INSIDE = 2
        const val CIRCLE_CROP = 3
        const val CIRCLE_SHAPE = 4
        const val FIT_CENTER = 5
        const val OPTIONAL_CENTER_CROP = 6
        const val OPTIONAL_CENTER_INSIDE = 7
        const val OPTIONAL_CIRCLE_CROP = 8
        const val OPTIONAL_FIT_CENTER = 9
    }
}
