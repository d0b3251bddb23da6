package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback

/**
 * 录音服务的监听分发：
 * - 对外：时长、错误、状态、上传、麦克风权限变化
 * - 对内：把业务方的登录/出车/订单/播报变化分发给录音器与权限检查（attach/observe 时挂到当前配置的业务实现上）
 * 回调在调用线程上执行
 */
class AudioRecordListenerDispatcher(
    private val bizPassportManager: () -> BizPassportManager?,
    private val bizOnlineStateManager: () -> BizOnlineStateManager?,
    private val bizOrderServingManager: () -> BizOrderServingManager?,
    private val ttsService: () -> TtsService?
) : BizPassportManager.LoginStateChangedListener,
    BizOnlineStateManager.OnlineStateChangedListener,
    BizOrderServingManager.OrderOrStateChangedListener,
    TtsService.TtsListener {

    private val durationListeners = AudioRecordListenerDispatcher_recordDurationListenersClosure2()
    private val errorListeners = AudioRecordListenerDispatcher_recordErrorListenersClosure2()
    private val stateListeners = AudioRecordListenerDispatcher_recordStateListenersClosure2()
    private val uploadListeners = AudioRecordListenerDispatcher_audioUploadListenersClosure2()
    private val micPermissionListeners = AudioRecordListenerDispatcher_micPermissionChangedListenersClosure2()
    private val loginStateListeners = AudioRecordListenerDispatcher_loginStateListenersClosure2()
    private val onlineStateListeners = AudioRecordListenerDispatcher_onlineStateListenersClosure2()
    private val orderOrStateListeners = AudioRecordListenerDispatcher_orderOrStateListenersClosure2()
    private val servingStateListeners = AudioRecordListenerDispatcher_servingStateListenersClosure2()
    private val ttsListeners = AudioRecordListenerDispatcher_ttsListenersClosure2()

    // 当前挂载的业务实现（配置刷新时先从旧实现上摘下）
    private var attachedPassport: BizPassportManager? = null
    private var attachedOnline: BizOnlineStateManager? = null
    private var attachedOrder: BizOrderServingManager? = null
    private var observedTts: TtsService? = null

    @Volatile
    private var lastServing: Boolean? = null

    /** 挂到当前配置的登录/出车/订单实现上 */
    @Synchronized
    fun attach() {
        detachManagers()
        attachedPassport = bizPassportManager()?.also { it.addLoginStateChangedListener(this) }
        attachedOnline = bizOnlineStateManager()?.also { it.addOnlineStateChangedListener(this) }
        attachedOrder = bizOrderServingManager()?.also { it.addOrderOrStateChangedListener(this) }
        lastServing = attachedOrder?.isOrderServing
    }

    /** 监听当前配置的播报服务 */
    @Synchronized
    fun observe() {
        observedTts?.unregisterTtsListener(this)
        observedTts = ttsService()?.also { it.registerTtsListener(this) }
    }

    /** 从业务实现上摘下（服务释放） */
    @Synchronized
    fun detach() {
        detachManagers()
        observedTts?.unregisterTtsListener(this)
        observedTts = null
    }

    private fun detachManagers() {
        attachedPassport?.removeLoginStateChangedListener(this)
        attachedOnline?.removeOnlineStateChangedListener(this)
        attachedOrder?.removeOrderOrStateChangedListener(this)
        attachedPassport = null
        attachedOnline = null
        attachedOrder = null
    }

    fun addDurationListener(listener: AudioRecordDurationListener) = durationListeners.add(listener)

    fun removeDurationListener(listener: AudioRecordDurationListener) = durationListeners.remove(listener)

    fun addErrorListener(listener: AudioRecordErrorListener) = errorListeners.add(listener)

    fun removeErrorListener(listener: AudioRecordErrorListener) = errorListeners.remove(listener)

    fun addAudioRecordErrorListener(listener: AudioRecordErrorListener) = addErrorListener(listener)

    fun addStateListener(listener: AudioRecordStateListener) = stateListeners.add(listener)

    fun removeStateListener(listener: AudioRecordStateListener) = stateListeners.remove(listener)

    fun addAudioRecordStateListener(listener: AudioRecordStateListener) = addStateListener(listener)

    fun addUploadListener(listener: AudioRecordUploadListener) = uploadListeners.add(listener)

    fun removeUploadListener(listener: AudioRecordUploadListener) = uploadListeners.remove(listener)

    fun addMicPermissionListener(listener: MicPermissionCheckCallback) = micPermissionListeners.add(listener)

    fun removeMicPermissionListener(listener: MicPermissionCheckCallback) = micPermissionListeners.remove(listener)

    fun addLoginStateChangedListener(listener: BizPassportManager.LoginStateChangedListener) =
        loginStateListeners.add(listener)

    fun addOnlineStateChangedListener(listener: BizOnlineStateManager.OnlineStateChangedListener) =
        onlineStateListeners.add(listener)

    fun addOrderOrStateChangedListener(listener: BizOrderServingManager.OrderOrStateChangedListener) =
        orderOrStateListeners.add(listener)

    fun addTravelServingStateChangedListener(listener: BizOrderServingManager.TravelServingStateChangedListener) =
        servingStateListeners.add(listener)

    fun addTtsListener(listener: TtsService.TtsListener) = ttsListeners.add(listener)

    fun notifyDuration(seconds: Int) = durationListeners.forEach { it.onDuration(seconds) }

    fun notifyError(errCode: Int) = errorListeners.forEach { it.onError(errCode) }

    fun notifyStart() = stateListeners.forEach { it.onAudioRecordStart() }

    fun notifyStop() = stateListeners.forEach { it.onAudioRecordStop() }

    fun notifyPause() = stateListeners.forEach { it.onAudioRecordPause() }

    fun notifyResume() = stateListeners.forEach { it.onAudioRecordResume() }

    fun notifyUpload(fileName: String, succeed: Boolean) = uploadListeners.forEach {
        if (succeed) it.onUploadSucceed(fileName) else it.onUploadFailed(fileName)
    }

    /** 麦克风权限状态变化 */
    fun notifyMicPermission(isGranted: Boolean) = micPermissionListeners.forEach {
        if (isGranted) it.onGranted() else it.onDenied()
    }

    /** 麦克风权限已授予 */
    fun onGranted() = notifyMicPermission(true)

    /** 麦克风权限被拒绝 */
    fun onDenied() = notifyMicPermission(false)

    override fun onLoginStateChanged(isLogin: Boolean) {
        loginStateListeners.forEach { it.onLoginStateChanged(isLogin) }
    }

    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        onlineStateListeners.forEach { it.onOnlineStateChanged(isOnline, triggeredBySetOnline) }
    }

    override fun onOrderOrStateChanged(order: BizOrderServingManager.BizOrder) {
        orderOrStateListeners.forEach { it.onOrderOrStateChanged(order) }
        val serving = bizOrderServingManager()?.isOrderServing ?: false
        if (lastServing != serving) {
            lastServing = serving
            servingStateListeners.forEach { it.onTravelServingStateChanged(serving) }
        }
    }

    override fun onTtsStart(taskId: Int, ttsData: ByteArray?, len: Int) {
        ttsListeners.forEach { it.onTtsStart(taskId, ttsData, len) }
    }

    override fun onTtsStop(taskId: Int) {
        ttsListeners.forEach { it.onTtsStop(taskId) }
    }
}
