/*
 * Caches one recording entry, an order and its extra recording duration, in volatile fields so
 * other threads see writes. Updates merge into the kept order object and report whether the order
 * id or the duration changed.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import java.io.Serializable

/**
 * 录音缓存模型
 */
class ServingRecordCacheModel(
    @Volatile
    var orderInfo: NOrderInfo,
    @Volatile var prolongedDuration: Long
) : Serializable {

    /**
     * 更新orderInfo，返回订单id是否发生变化
     */
    fun updateRecordOrderInfo(info: NOrderInfo): Boolean {
        val changed = orderInfo.orderId != info.orderId
        // The flag is copied only when the kept order already has record info, and a missing
        // incoming record info sets it to null.
        orderInfo.mRecordInfo?.let {
            it.flag = info.mRecordInfo?.flag
        }
        orderInfo.mStatus = info.mStatus
        return changed
    }

    /**
     * 更新录音时长，返回时长是否发生变化
     */
    fun updateDuration(duration: Long): Boolean {
        val changed = prolongedDuration != duration
        prolongedDuration = duration
        return changed
    }
}

internal fun ServingRecordCacheModel.getOrderInfo(): NOrderInfo = orderInfo

/** The order whose recording this entry keeps. */
internal val ServingRecordCacheModel.order: NOrderInfo
    get() = orderInfo

/** The recording time left after the trip (prolongedDuration). */
internal fun ServingRecordCacheModel.getDelayDuration(): Long = prolongedDuration

internal fun ServingRecordCacheModel.setDelayDuration(duration: Long) {
    prolongedDuration = duration
}
