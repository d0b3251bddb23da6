/*
 * Keeps the delegates and config passed to doInit in one process-wide singleton and exposes them
 * through thin accessors. Every accessor that reads a lateinit field throws
 * UninitializedPropertyAccessException if it is called before doInit. The user and order queries
 * forward straight to the passport and order-serving delegates. After init, the only state that
 * changes is the cached latest record order, which starts null, and the record flags, which are
 * built on first use.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizAudioUploaderDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizEventTrackerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordFlags

/**
 * 业务持有者对象，承载注入的接口实现类实例，封装各种业务的快速调用方法
 */
object AudioRecordBizHolder {

    /**
     * 业务接口
     */
    private lateinit var _context: () -> Context

    /**
     * Stored as a function rather than a value, so each isDebuggable call evaluates it again
     * instead of fixing the answer at init time.
     */
    private lateinit var _isDebuggable: () -> Boolean

    private lateinit var _logger: BizLoggerDelegate

    private lateinit var _eventTracker: BizEventTrackerDelegate

    private lateinit var _listenerDispatcher: AudioRecordListenerDispatcher

    private lateinit var _recordConfig: AudioRecordConfig

    private lateinit var _passportManager: BizPassportManagerDelegate

    private lateinit var _orderServingManager: BizOrderServingManagerDelegate

    private lateinit var _uploadService: BizAudioUploaderDelegate

    /**
     * 缓存最新一次录音任务的订单
     */
    private var _latestRecordOrder: AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder? = null

    /**
     * 录音标记，首次使用时创建
     */
    private val _recordFlags by lazy { RecordFlags() }

    /**
     * 初始化
     */
    fun doInit(
        context: () -> Context,
        isDebuggable: () -> Boolean,
        logger: BizLoggerDelegate,
        eventTracker: BizEventTrackerDelegate,
        listenerDispatcher: AudioRecordListenerDispatcher,
        recordConfig: AudioRecordConfig,
        passportManager: BizPassportManagerDelegate,
        orderServingManager: BizOrderServingManagerDelegate,
        uploadService: BizAudioUploaderDelegate
    ) {
        // A second doInit call overwrites every delegate at once, but any code that already got a
        // delegate from a getter keeps the old instance.
        this._context = context
        this._isDebuggable = isDebuggable
        this._logger = logger
        this._eventTracker = eventTracker
        this._listenerDispatcher = listenerDispatcher
        this._recordConfig = recordConfig
        this._passportManager = passportManager
        this._orderServingManager = orderServingManager
        this._uploadService = uploadService
    }

    /**
     * Invokes the supplied function on each call, so the returned Context is whatever that
     * function yields at that moment.
     */
    fun getAppContext() = _context()

    fun isDebuggable() = _isDebuggable.invoke()

    fun getLogger() = _logger

    val logger: BizLoggerDelegate
        @JvmName("logger") get() = _logger

    val crossModuleService: BizEventTrackerDelegate
        get() = _eventTracker

    fun getServiceConfig() = _listenerDispatcher

    fun getEventTracker() = _eventTracker

    fun getListenerDispatcher() = _listenerDispatcher

    /** The business side that hears the recorder's results (the listener dispatcher). */
    val bizService: AudioRecordListenerDispatcher
        get() = _listenerDispatcher

    fun getRecordConfig() = _recordConfig

    fun getUserId() = _passportManager.getUserId()

    fun getUserPhone() = _passportManager.getUserPhone()

    fun getUserToken() = _passportManager.getUserToken()

    fun getUserBusinessId() = _passportManager.getUserBusinessId()

    fun isOrderServing() = _orderServingManager.isOrderServing()

    /**
     * Returns the delegate's getServingOrder result as it is.
     */
    fun isServingOrder() = _orderServingManager.getServingOrder()

    fun getUploadService() = _uploadService

    fun getLatestRecordOrder() = _latestRecordOrder

    /**
     * Null until updateLatestRecordOrderCache has run at least once, because the safe call stops
     * at the initial null.
     */
    fun getLatestRecordOrderId() = _latestRecordOrder?.id

    fun updateLatestRecordOrderCache(order: AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder) {
        // Logs every field of the incoming order before replacing the cache, so the log records
        // the new value while the previous order is dropped without being logged.
        getLogger().log(
            "AudioRecordBizHolder -> 更新订单缓存：订单id = ${order.id}, " +
                    "业务线id = ${order.businessId},是否允许录音 = ${order.canRecord}," +
                    "目标录音时长 = ${order.targetDuration},是否拼车单 = ${order.isCarpool}," +
                    "订单是否已结束 = ${order.isOrderFinished},行程是否已结束 = ${order.isTripFinished}"
        )
        _latestRecordOrder = order
    }

    /**
     * The first call builds RecordFlags through the lazy delegate, which is synchronized by
     * default, so all callers share one instance.
     */
    fun getRecordFlags() = _recordFlags
}
