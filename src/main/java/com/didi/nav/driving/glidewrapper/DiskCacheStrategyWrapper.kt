/*
 * Integer constants 0 to 5 for disk cache strategies. With SOURCE retention, the annotation only
 * marks parameters, fields and functions at compile time.
 */
package com.didi.nav.driving.glidewrapper

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class DiskCacheStrategyWrapper {
    companion object {
        const val ALL = 0
        const val NONE = 1
        const val RESOURCE = 2
        const val DATA = 3
        const val AUTOMATIC = 4
        const val DEFAULT = 5
    }
}
