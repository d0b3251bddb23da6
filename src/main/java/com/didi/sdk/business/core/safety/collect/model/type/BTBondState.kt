/*
 * Source-only annotation whose companion holds the int codes for a Bluetooth bond state: 0, 1 and
 * 2.
 */
package com.didi.sdk.business.core.safety.collect.model.type

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class BTBondState{
    companion object{

        const val UN_BONDED = 0
        const val BONDED = 1
        const val BONDING = 2
    }
}
