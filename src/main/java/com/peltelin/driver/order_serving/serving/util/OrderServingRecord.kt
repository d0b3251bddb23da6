package com.peltelin.driver.order_serving.serving.util

import com.didi.sdk.business.api.KVStorageFactory

/**
 * 服务中订单的恢复记录，持久化保存，进程重启后用于恢复服务
 */
object OrderServingRecord {

    private const val KEY_RECOVER_ORDER_ID = "recover_order_id"
    private const val KEY_RECOVER_RETRY_COUNT = "recover_retry_count"
    private const val KEY_RECOVER_TIMESTAMP = "recover_timestamp"

    private val mStorage = KVStorageFactory.get().getStorage("order_serving_record")

    fun setRecoverOrderId(orderId: String) {
        mStorage.put(KEY_RECOVER_ORDER_ID, orderId)
    }

    fun getRecoverOrderId(): String = mStorage.getString(KEY_RECOVER_ORDER_ID, "") ?: ""

    fun setRecoverRetryCount(count: Int) {
        mStorage.put(KEY_RECOVER_RETRY_COUNT, count)
    }

    fun getRecoverRetryCount(): Int = mStorage.getInt(KEY_RECOVER_RETRY_COUNT, 0)

    /** 秒 */
    fun setRecoverTimestamp(timestamp: Long) {
        mStorage.put(KEY_RECOVER_TIMESTAMP, timestamp)
    }

    fun getRecoverTimestamp(): Long = mStorage.getLong(KEY_RECOVER_TIMESTAMP, 0L)
}
