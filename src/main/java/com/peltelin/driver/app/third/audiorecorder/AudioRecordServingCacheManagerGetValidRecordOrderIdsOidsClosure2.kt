/*
 * Maps a ServingRecordCacheModel to the mOrderId of its order, as a CharSequence.
 */
package com.peltelin.driver.app.third.audiorecorder

internal object AudioRecordServingCacheManagerGetValidRecordOrderIdsOidsClosure2 : (ServingRecordCacheModel) -> CharSequence {
    override fun invoke(it: ServingRecordCacheModel): CharSequence {
        return it.order.mOrderId
    }

}
