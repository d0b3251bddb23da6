/*
 * Source-only annotation whose companion gives the collection kinds as int codes: Bluetooth 1,
 * Wi-Fi 2.
 */
package com.didi.sdk.business.core.safety.collect.model.type

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class CollectType{

    companion object{
        const val BLUETOOTH = 1
        const val WIFI = 2
    }
}
