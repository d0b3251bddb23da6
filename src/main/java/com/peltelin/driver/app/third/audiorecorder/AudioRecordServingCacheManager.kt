/*
 * Keeps the orders whose audio recording should continue in one process-wide object: orders in
 * progress sit in recordMap, and orders whose recording runs on after the trip sit in extendMap
 * with a remaining extension length. Each change funnels into startRecord. It first charges the
 * seconds already counted against the extension entries. It then restarts a once-a-second
 * main-thread countdown aimed at the shortest remaining extension and broadcasts
 * ACTION_RECORD_START_BY_CACHE_CHANGE, or runs onTravelEnd when nothing is left. The handler and
 * updateCacheDuration share countDownTime and tempStepTime, so elapsed time must be folded in
 * before entries change. Readers see both maps merged, with extension entries winning on a shared
 * id.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.didi.sdk.foundation.core.audiorecorder.recorder.ExtendRecordControlApollo
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.RecordInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import java.util.concurrent.ConcurrentHashMap
import status.OnlineStatusManager

object AudioRecordServingCacheManager {

    const val TAG = "AudioRecordServingCacheManager -> "

    // action: 行程订单执行页面finish
    const val ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished"
    // action: 录音需要变更，出行开始
    const val ACTION_RECORD_START_BY_CACHE_CHANGE = "action_record_start_by_cache_change"

    /** The cache as Java callers reach it. */
    @JvmField
    val instance = this

    // 进行中的订单map
    private val recordMap = ConcurrentHashMap<String, ServingRecordCacheModel>()

    // 延长录音的订单map
    private var extendMap = ConcurrentHashMap<String, ServingRecordCacheModel> ()

    // 录音相关变量
    const val WHAT_RECORD_COUNT_DOWN = 1

    // 倒计时时间
    private var countDownTime: Long = 0

    // 延长录音开始的时长
    private var tempStepTime: Int = 0

    /**
     * Each WHAT_RECORD_COUNT_DOWN message counts one tick, and the first tick arrives at once.
     * With countDownTime 3, ticks at 0s, 1s and 2s raise tempStepTime to 1, 2 and 3, and the third
     * tick calls startRecord.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_RECORD_COUNT_DOWN) {
                tempStepTime ++
                if (tempStepTime >= countDownTime) {
                    AudioRecorderInitHelper.log(TAG + "延长录音结束，时长 = " + tempStepTime + "秒")
                    // startRecord runs updateCacheDuration, which deletes every extension entry
                    // whose delay minus tempStepTime is zero or less, for example a delay of 3
                    // after 3 ticks.
                    startRecord("type_count_down_finish")
                } else {
                    // Only one tick is queued at a time, because updateCacheDuration and
                    // clearExtendRecordCache remove pending ticks before any restart.
                    sendEmptyMessageDelayed(WHAT_RECORD_COUNT_DOWN, 1000)
                }
            }
        }
    }

    // 不带顺路出行 -》延长录音时长
    private var prolongedDurationForNormal = 0L

    // 不带顺路出行 -》延长录音时长 for preFinish
    private var prolongedDurationForPreFinish = 0L

    /**
     * 初始化录音缓存
     * 如果当前的order_list包含顺路出行的时候，需要重置带顺路所轮班的历史单
     */
    fun initRecordCache(orderList: ArrayList<NOrderInfo>?) {
        AudioRecorderInitHelper.log(TAG + "init")
        // With the extension feature on, only in-progress entries and tailwind extension entries
        // are dropped, so other extension entries and the running countdown survive the reload.
        // With it off, both maps and the countdown are reset.
        if (isExtendRecordEnabled()) { // 延长录音有效
            clearRecordCache()
            clearTailwindRecordCache()
        } else {
            clearTotalRecordCache()
        }

        orderList?.let {
            if (orderList.isEmpty()) {
                return
            }
            for (orderInfo in orderList) {
                // A single tailwind trip in the list wipes every extension entry and stops the
                // countdown, even for entries added earlier in this loop.
                if (orderInfo.isTailwindTrip()) {
                    clearExtendRecordCache()
                }
                val oid = orderInfo.mOrderId
                if (oid == null || TextUtil.isEmpty(oid)) {
                    continue
                }
                try {
                    // orderInfo deepClone一份
                    val gson = Gson()
                    val orderInfoClone = gson.fromJson(gson.toJson(orderInfo), NOrderInfo::class.java)
                    recordMap[oid] = ServingRecordCacheModel(orderInfoClone, 0L)
                } catch (e: Exception) {
                    AudioRecorderInitHelper.log(TAG + "NOrderInfo copy exception, errMessage = " + e.message)
                    recordMap[oid] = ServingRecordCacheModel(orderInfo, 0L)
                }
                AudioRecorderInitHelper.log(TAG + "进入行程中的订单" + " order_list =" + orderInfo.mOrderId + "是否可录音" + orderInfo.isRecordable())

            }

            // While offline the entries are only stored, and nothing restarts the countdown or
            // broadcasts.
            if (OnlineStatusManager.getInstance().isOnline()) {
                startRecord("type_record_cache_init")
            }
        }
    }

    /**
     * 缓存要继续录音的订单（录音配置加载后）：有延长时长的进入延长录音，否则为进行中的订单；在线时开始录音
     */
    fun cacheRecord(orderInfo: NOrderInfo?, prolongedDuration: Long) {
        val oid = orderInfo?.mOrderId
        if (oid == null || TextUtil.isEmpty(oid)) {
            return
        }
        AudioRecorderInitHelper.log(TAG + "cacheRecord：oid = $oid, prolongedDuration = $prolongedDuration")
        // A positive length sends the order to extendMap so the countdown covers it. Otherwise it
        // goes to recordMap with delay 0. The same id can land in both maps, and the merged view
        // then shows the extension entry.
        if (prolongedDuration > 0) {
            extendMap[oid] = ServingRecordCacheModel(orderInfo, prolongedDuration)
        } else {
            recordMap[oid] = ServingRecordCacheModel(orderInfo, 0L)
        }
        if (OnlineStatusManager.getInstance().isOnline()) {
            startRecord("type_record_cache_init")
        }
    }

    /**
     * Returns the smallest positive delay among recordable extension entries, or 0 when there is
     * none. For delays 30, 0 and 12 it returns 12. recordMap entries never count, so this can be 0
     * even when hasValidRecord is true.
     */
    fun getMinRecordDuration(): Long {
        if (!hasValidRecord()) {
            return 0
        }
        val validRecordCacheList = extendMap.values.filter { cache ->
            cache.getOrderInfo().isRecordable() && cache.getDelayDuration() > 0
        }
        return validRecordCacheList.minByOrNull { serving ->
            serving.getDelayDuration()
        }?.getDelayDuration()?: 0
    }

    // 延长录音
    fun initExtendRecordCache(orderList: ArrayList<NCheckVoiceRecordResponse.Data.RecordData>?) {
        // Clearing first means a null or empty list leaves no extension entries and a stopped
        // countdown.
        clearExtendRecordCache()
        if (orderList.isNullOrEmpty()) return
        // Returns after the clear without calling startRecord, so no broadcast follows.
        if (OrderCache.getInstance().hasInProgressOrder()) return // 当前存在可录音订单，就不进行延长录音
        for (recordData in orderList) {
            val oid = recordData.orderId
            if (oid == null || TextUtil.isEmpty(oid)) continue
            val tempDuration = recordData.voiceRecordExtensionTime
            if(tempDuration == null) continue

            // Zero or negative extension times are skipped.
            if (tempDuration.toInt() > 0) {
                AudioRecorderInitHelper.log(TAG + "当前延长录音的订单 order_list =" + recordData.orderId)
                // The order is rebuilt from only id, product and a RecordInfo, since the response
                // carries nothing more.
                val orderInfo = NOrderInfo()
                orderInfo.mOrderId = recordData.orderId
                orderInfo.baseProductId = recordData.baseProductId
                orderInfo.mRecordInfo = RecordInfo(1)

                extendMap[oid] = ServingRecordCacheModel(orderInfo, tempDuration.toInt().toLong())
            }
        }

        // This runs even when nothing was added, and startRecord then falls through to
        // onTravelEnd.
        startRecord("type_extend_record_duration_change")
    }

    // 行程结束
    fun onTravelEnd() {
        AudioRecorderInitHelper.log(TAG + "onTravelEnd")
        if (isExtendRecordEnabled()) {
            // Moved in-progress entries become countdown candidates once they have a positive
            // delay.
            moveRecordMapToExtend()
        }
        updateCacheDuration()
        // onTravelEnd never calls startRecord, so the empty-cache path in startRecord does not
        // loop.
        startCountDownByDelay()
        BroadcastUtil.sendBroadcast(ACTION_ORDER_SERVING_ACTIVITY_FINISHED)
    }

    // 开始录音
    fun startRecord(type: String) {
        // A filtered type leaves the countdown and cache untouched.
        if (RecordTypeFilter.shouldFilter(type)) {
            return
        }
        AudioRecorderInitHelper.log(TAG + "startRecord type： $type")
        // Expired entries are removed before the emptiness check, so a finished countdown can
        // empty the cache here.
        updateCacheDuration()
        if (getAllRecordMap().isEmpty()) {
            // With no entries left, the finish broadcast is sent instead of the start broadcast.
            onTravelEnd()
            return
        }
        startCountDownByDelay()

        BroadcastUtil.sendBroadcast(ACTION_RECORD_START_BY_CACHE_CHANGE)
    }

    /**
     * 获取缓存中第一个订单的信息
     */
    fun getFirstOrderInfo() = getAllRecordMap().values.firstOrNull()?.getOrderInfo()


    /**
     * 获取有效订单的OIDS
     */
    fun getValidRecordOrderIds(): String {
        // Joins the ids of recordable entries with commas, for example "a,b". The order follows
        // the merged map's iteration.
        if (!hasValidRecord()) {
            return ""
        }
        return getAllRecordMap().values.filter { cacheModel ->
            cacheModel.getOrderInfo().isRecordable()
        }.joinToString(separator = ",") { serving ->
            serving.getOrderInfo().mOrderId
        }
    }

    // 可录音的订单id
    fun getValidRecordOrderIdList(): List<String>? {
        // Returns null when nothing is recordable. Otherwise at least one id passes the filter, so
        // the list is never empty.
        if (!hasValidRecord()) {
            return null
        }
        val orderIds: MutableList<String> = ArrayList()
        getAllRecordMap().values.forEach { cacheModel: ServingRecordCacheModel ->
            if (cacheModel.getOrderInfo().isRecordable()) {
                orderIds.add(cacheModel.getOrderInfo().mOrderId)
            }
        }
        return orderIds
    }

    // 录音时长变化：startRecord()入口
    fun initRecordCacheDelayDuration(oid: String, duration: Long, isOrderPreFinished: Boolean = false) {
        AudioRecorderInitHelper.log(TAG + "initRecordCacheDelayDuration：oid = $oid, duration = $duration, isOrderPreFinished = $isOrderPreFinished")
        if (isInvalidRecordOid(oid)) {
            return
        }
        // Ids in neither map are ignored.
        val delayModel = getAllRecordMap()[oid] ?: return
        // Elapsed ticks are charged before the new duration is set, so the new value is not
        // shortened by time counted earlier.
        updateCacheDuration()
        // Tailwind entries take the given duration, or are deleted when it is 0 or less. Other
        // entries ignore it and take one of the lengths stored by
        // initNoCarpoolRecordDelayDuration, which are 0 until set.
        if (delayModel.getOrderInfo().isTailwind()) {
            if (duration > 0) {
                delayModel.updateDuration(duration)
            } else {
                deleteRecord(oid)
            }
        } else {
            delayModel.updateDuration(if(isOrderPreFinished) prolongedDurationForPreFinish else prolongedDurationForNormal)
        }
        startRecord("type_record_duration_change")
    }

    /**
     * Stops any pending tick, then subtracts tempStepTime from each extension entry with a
     * positive delay. With delays 10 and 4 after 4 ticks, the first becomes 6 and the second is
     * deleted. recordMap delays are never aged.
     */
    private fun updateCacheDuration() {
        AudioRecorderInitHelper.log(TAG + "updateCacheDuration mTempStepTime = $tempStepTime")
        handler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        // With nothing counted the tick stays removed, so the countdown is halted until
        // startCountDownByDelay runs.
        if (tempStepTime <= 0) {
            return
        }
        val view = extendMap.values
        view.forEach { cacheModel ->
            if (cacheModel.getDelayDuration() > 0) {
                AudioRecorderInitHelper.log(TAG + "updateCacheDuration 更改延长前" + cacheModel.getOrderInfo().mOrderId + "时间" + cacheModel.getDelayDuration())
                if (cacheModel.getDelayDuration() - tempStepTime > 0) {
                    cacheModel.setDelayDuration(cacheModel.getDelayDuration() - tempStepTime)
                    AudioRecorderInitHelper.log(TAG + "updateCacheDuration 更改延长后" +  cacheModel.getOrderInfo().mOrderId  + "时间" + cacheModel.getDelayDuration())
                } else { // 关闭录音
                    val oid = cacheModel.getOrderInfo().mOrderId
                    // Removing while iterating is allowed here because ConcurrentHashMap views
                    // tolerate concurrent removal.
                    deleteRecord(oid)
                }
            }
        }
        tempStepTime = 0
    }

    fun handleOnlineEndOffCache() {
        AudioRecorderInitHelper.log(TAG + "handleOnlineEndOffCache")
        // Acts only while offline.
        if (OnlineStatusManager.getInstance().isOnline()) return
        // An empty cache yields null, which is not false, so nothing happens. A non-tailwind first
        // entry clears everything, and onTravelEnd then broadcasts the finish.
        if (getFirstOrderInfo()?.isTailwind() == false) {
            clearTotalRecordCache()
            onTravelEnd()
        }
    }

    /**
     * The lengths are only stored. They apply at the next initRecordCacheDelayDuration for a
     * non-tailwind order.
     */
    fun initNoCarpoolRecordDelayDuration(prolongedDurationInMillis: Long, prolongedDurationInMillisForPreFinished: Long) {
        AudioRecorderInitHelper.log(TAG + "initNoCarpoolRecordDelayDuration" + " normalDuration = " + prolongedDurationInMillis + ", preFinishDuration = " + prolongedDurationInMillisForPreFinished)
        prolongedDurationForNormal = prolongedDurationInMillis
        prolongedDurationForPreFinish = prolongedDurationInMillisForPreFinished
    }

    private fun deleteRecord(oid: String) {
        if (isInvalidRecordOid(oid)) {
            return
        }
        AudioRecorderInitHelper.log(TAG + "delete： oid = $oid")
        // Removes the id from both maps, since either may hold it.
        extendMap.remove(oid)
        recordMap.remove(oid)
    }

    fun clearRecordCache() {
        AudioRecorderInitHelper.log(TAG + "clearRecordCache")
        recordMap.clear()
    }

    fun clearExtendRecordCache() {
        AudioRecorderInitHelper.log(TAG + "clearExtendRecordCache")
        extendMap.clear()
        // Stopping the tick and zeroing both counters keeps old elapsed time from being charged to
        // entries added later.
        handler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        countDownTime = 0
        tempStepTime = 0
    }

    fun clearTotalRecordCache() {
        AudioRecorderInitHelper.log(TAG + "clearTotalRecordCache")
        clearRecordCache()
        clearExtendRecordCache()
    }

    fun clearTailwindRecordCache() {
        AudioRecorderInitHelper.log(TAG + "clearTailwindRecordCache")
        // Tailwind keys are gathered first and removed afterwards. The countdown keeps running.
        val clearMap = LinkedHashMap<String, ServingRecordCacheModel>()
        extendMap.entries.forEach { cacheModel ->
            if (cacheModel.value.getOrderInfo().isTailwind()) {
                clearMap[cacheModel.key] = cacheModel.value
            }
        }
        extendMap.keys.removeAll(clearMap.keys)
    }

    fun updateRecordOrderCache(oid: String, orderInfo: NOrderInfo) {
        AudioRecorderInitHelper.log(TAG + "updateRecordOrderCache：oid = $oid, record_flag = ${orderInfo.mRecordInfo?.flag}")
        if (isInvalidRecordOid(oid)) {
            return
        }
        val cacheModel = getAllRecordMap()[oid]
        cacheModel?.let {
            // The countdown restarts and the broadcast is sent only when updateRecordOrderInfo
            // reports a change.
            if (cacheModel.updateRecordOrderInfo(orderInfo)) {
                startRecord("type_record_flag_change")
            }
        }
    }

    private fun isInvalidRecordOid(oid: String): Boolean {
        // containsKey alone already rejects an empty map. Each call builds the merged map anew.
        return TextUtil.isEmpty(oid) || getAllRecordMap().isEmpty() || !getAllRecordMap().containsKey(oid)
    }

    fun isAllOrdersNotRecordable(): Boolean {
        // An empty cache also counts as not recordable.
        return getAllRecordMap().isEmpty() || getAllRecordMap().values.all { orderCacheModel ->
            orderCacheModel.getOrderInfo().isRecordDisabled()
        }
    }

    /**
     * 是否有延长录音的业务存在
     */
    fun isExtendRecordEnabled(): Boolean {
        return ExtendRecordControlApollo.isEnabled()
    }

    fun hasValidRecord(): Boolean {
        return getAllRecordMap().isNotEmpty() && getAllRecordMap().values.any { cacheModel: ServingRecordCacheModel ->
            cacheModel.getOrderInfo().isRecordable()
        }
    }

    private fun startCountDownByDelay() {
        // The countdown restarts from zero using the current shortest extension, so any uncharged
        // ticks are discarded unless updateCacheDuration ran first.
        countDownTime = getMinRecordDuration()
        tempStepTime = 0
        AudioRecorderInitHelper.log(TAG + "startCountDownByDelay：time = $countDownTime")
        if (countDownTime > 0) {
            handler.sendEmptyMessage(WHAT_RECORD_COUNT_DOWN)
        }
    }

    // 进行中的订单进行合并统计
    fun getAllRecordMap() : ConcurrentHashMap<String, ServingRecordCacheModel> {
        // Each call builds a new map. Adding or removing keys in it does not change the cache, but
        // the model objects are shared with it, and extendMap entries overwrite recordMap entries
        // that share an id.
        val resultMap = ConcurrentHashMap<String, ServingRecordCacheModel>(recordMap)
        resultMap.putAll(extendMap)
        return resultMap
    }

    fun moveRecordMapToExtend() {
        // A recordMap entry replaces any extension entry with the same id, along with that entry's
        // remaining delay.
        extendMap.putAll(recordMap)
        recordMap.clear()
    }

    fun startBilling() {
        AudioRecorderInitHelper.log(TAG + "startBilling")
        // Runs only when the feature is on and extension entries exist. Those entries are dropped,
        // and startRecord then either restarts from recordMap or ends the travel.
        if (isExtendRecordEnabled() && getRelatedTravelOrderIds().isNotEmpty()) {
            clearExtendRecordCache()
            startRecord("type_extend_record_duration_change")
        }
    }

    /**
     * 获取有顺路订单列表
     */
    fun getRelatedTravelOrderIds() : ConcurrentHashMap<String, ServingRecordCacheModel> {
        AudioRecorderInitHelper.log(TAG + "getRelatedTravelOrderIds = " + extendMap.size)
        // Returns the live map rather than a copy, so callers' changes alter the cache.
        return extendMap
    }
}
