/*
 * Measures the time between a start event and an end event for the same order and reports both to
 * the tracking service. onTrackEvent caches an eventType 1 event in memory and in local storage.
 * On any other event type it restores that start if memory is empty, checks the order ids match,
 * reports the elapsed time and clears both copies. The init block registers a broad order cache
 * listener that turns several order outcomes into eventType 3 end events stamped with the current
 * time. Only one pending start is held at a time, so a new start replaces an unfinished one.
 */
package com.peltelin.driver.order_serving.serving.component.serial.util

import com.didi.sdk.business.api.ServiceProvider
import com.didi.sdk.business.api.TrackServiceProvider
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.SerialTrackEvent
import kotlin.jvm.JvmStatic

/**
 * 监控串单开始事件与结束事件之间的时长，并上报埋点
 */
object SerialErrorMonitor {

    /**
     * In-memory copy of the pending start event; null before any start or after an end is
     * reported, in which case storage is consulted.
     */
    private var startTrackEvent: SerialTrackEvent? = null

    /**
     * 本地存储
     */
    private val storage = ServiceProvider.getStorageService().getStorage("hh_serial_error_monitor_start_track_info")
    private const val KEY_START_TRACK_INFO = "key_start_track_info"

    init {
        // Runs once, when the object is first accessed, so the listener exists only after
        // something has touched SerialErrorMonitor.
        BroadOrderBusinessService.getInstance().getBroadOrderCache().addOnBroadOrderResultListener(object : IBroadOrderCache.IOnBroadOrderResultListener {
            override fun onOrderStriveSucceed(result: BroadOrderStriveResult) {
                onTrackEvent(SerialTrackEvent(
                    eventType = 3,
                    orderId = result.orderID,
                    isSpeedOrder = null,
                    startTime = System.currentTimeMillis()
                ))
            }

            // A failed strive sends no end event, so any cached start stays pending.
            override fun onStriveFailed(result: BroadOrderStriveResult) {

            }

            override fun onCanceledFromPush(result: BroadOrderResultCancelled) {
                onTrackEvent(SerialTrackEvent(
                    eventType = 3,
                    orderId = result.mOrderId,
                    isSpeedOrder = null,
                    startTime = System.currentTimeMillis()
                ))
            }

            override fun onOrderChanged(oid: String) {
                onTrackEvent(SerialTrackEvent(
                    eventType = 3,
                    orderId = oid,
                    isSpeedOrder = null,
                    startTime = System.currentTimeMillis()
                ))
            }

            override fun onOrderStrived(result: BroadOrderStriveResult) {
                onTrackEvent(SerialTrackEvent(
                    eventType = 3,
                    orderId = result.orderID,
                    isSpeedOrder = null,
                    startTime = System.currentTimeMillis()
                ))
            }

            override fun onOrderCanceledFromApi(result: BroadOrderStriveResult) {
                onTrackEvent(SerialTrackEvent(
                    eventType = 3,
                    orderId = result.orderID,
                    isSpeedOrder = null,
                    startTime = System.currentTimeMillis()
                ))
            }
        })
    }

    @JvmStatic
    fun onTrackEvent(trackInfo: SerialTrackEvent) {
        // Events without an order id are dropped before any cached state is read or changed.
        if (TextUtil.isEmptyText(trackInfo.orderId)) return

        // 如果是上报开始事件，必须要缓存本地，如果是结束事件，与开始事件对比
        if (trackInfo.eventType == 1) {
            startTrackEvent = trackInfo
            saveStartTrackEvent(trackInfo)
            report(trackInfo.eventType, trackInfo.orderId ?: "", trackInfo.startTime, 0, trackInfo.isSpeedOrder)
        } else {
            // 如果没数据内存中没数据，继续从本地取一下
            if (startTrackEvent == null) {
                // Lets a start that was saved to storage but is no longer in memory still be
                // matched.
                startTrackEvent = loadStartTrackEvent()
            }
            // 如果订单不匹配或取不到开始时间，不上报结束
            if (!TextUtil.textEquals(startTrackEvent?.orderId, trackInfo.orderId)) return
            val beginTime = startTrackEvent?.startTime ?: 0
            // An end event for a different order returns here without clearing, so the start stays
            // pending for its own order.
            if (beginTime <= 0) return

            val endTime = trackInfo.startTime
            // Example: start 1,000,000 ms and end 1,065,500 ms give diff 65,500, sent as diff_sec
            // 65.
            val diff = endTime - (startTrackEvent?.startTime ?: 0)
            // The speed flag comes from the start event, because end events are built with null.
            report(trackInfo.eventType, trackInfo.orderId ?: "", endTime, diff, startTrackEvent?.isSpeedOrder)

            // 最后需要清理开始事件
            saveStartTrackEvent(null)
            startTrackEvent = null
        }
    }

    private fun report(eventType: Int, oid: String, timestamp: Long, diffMills: Long, isSpeedOrder: Boolean? = null) {
        // Milliseconds are integer-divided into seconds, truncating. The speed flag is 1 only for
        // true; null and false both give 0.
        val map = mapOf(
            Pair("serial_event_type", eventType),
            Pair("is_speed_order", if (isSpeedOrder == true) 1 else 0),
            Pair("oid", oid),
            Pair("timestamp_sec", timestamp / 1000L),
            Pair("diff_sec", diffMills / 1000L)
        )
        TrackServiceProvider.getTrackService().trackEvent("hh_broadorder_serial_error_bt", map)
    }

    /**
     * 保存抢到串单的开始事件信息
     */
    private fun saveStartTrackEvent(event: SerialTrackEvent?) {
        // Passing null stores Gson's JSON null, which loads back as null and so clears the saved
        // start.
        storage.putString(KEY_START_TRACK_INFO, Gson().toJson(event))
    }

    /**
     * 加载抢到串单的开始事件信息
     */
    private fun loadStartTrackEvent(): SerialTrackEvent? {
        // A stored value that fails to parse yields null, treated as no pending start.
        return try {
            Gson().fromJson(storage.getString(KEY_START_TRACK_INFO, ""), SerialTrackEvent::class.java)
        } catch (e: Throwable) {
            null
        }
    }
}
