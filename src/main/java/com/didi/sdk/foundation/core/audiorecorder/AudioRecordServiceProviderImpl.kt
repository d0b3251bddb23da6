/*
 * Implements the audio recording service that is registered for SPI lookup. It is built from a
 * lazily created recorder controller, a mic permission checker and a listener dispatcher. Business
 * managers are reached through delegates that are given lambdas reading the current service
 * config, so they follow whatever config init last stored. Until init sets the init flag, almost
 * every method returns early or returns false; release clears the flag and the config so that a
 * later init runs the full setup again. Only init and release are synchronized.
 */
package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.SceneType
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizAudioUploaderDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizEventTrackerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecorderController
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.RecorderAudioRecordControl
import com.didichuxing.foundation.spi.annotation.ServiceProvider

import java.util.concurrent.atomic.AtomicBoolean

@ServiceProvider(AudioRecordServiceProvider::class)
class AudioRecordServiceProviderImpl : AudioRecordServiceProvider {

    /**
     * Set by each init whose config differs from the current one and cleared by release; every
     * delegate lambda reads through it, so while it is null they yield null managers.
     */
    private var _curServiceConfig: AudioRecordServiceConfig? = null
    internal val config: AudioRecordServiceConfig? get() = _curServiceConfig
    /**
     * Holds the same object passed to init, so setMaxDuration changes the caller's config in
     * place; release does not clear it.
     */
    private var _curRecordConfig: AudioRecordConfig? = null
    /**
     * Given getter lambdas rather than managers; the instance is created on first use and survives
     * release, so later inits reuse it.
     */
    private val _listenerDispatcher by lazy {
        AudioRecordListenerDispatcher(
            bizPassportManager = { _passportManager },
            bizOnlineStateManager = { _onlineStateManager },
            bizOrderServingManager = { _orderServingManager },
            ttsService = { _ttsService }
        )
    }

    /* 录音服务各业务方委托生成的 实例：begin */
    private val _eventTracker = BizEventTrackerDelegate {
        // Each delegate below resolves its manager from the current config through this kind of
        // lambda; before init or after release the lookup gives null.
        _curServiceConfig?.bizManagers?.bizAudioRecordEventTracker
    }
    private val _logger = BizLoggerDelegate {
        _curServiceConfig?.bizManagers?.bizAudioRecordLogger
    }
    private val _passportManager = BizPassportManagerDelegate {
        _curServiceConfig?.bizManagers?.bizPassportManager
    }
    private val _onlineStateManager = BizOnlineStateManagerDelegate {
        _curServiceConfig?.bizManagers?.bizOnlineStateManager
    }
    private val _orderServingManager = BizOrderServingManagerDelegate {
        _curServiceConfig?.bizManagers?.bizOrderServingManager
    }
    private val _bizViewService = BizViewServiceDelegate {
        _curServiceConfig?.bizManagers?.bizViewService
    }
    private val _ttsService = BizTtsServiceDelegate {
        _curServiceConfig?.bizManagers?.ttsService
    }
    private val _uploadService = BizAudioUploaderDelegate {
        _curServiceConfig?.bizManagers?.bizAudioUploader
    }
    /* 录音服务各业务方委托生成的 实例：end */

    private val _permissionChecker: MicPermissionChecker by lazy {
        // The current page is passed as a lambda so the checker sees the page of the latest
        // config, not the page at creation.
        MicPermissionChecker(
            curPage = { _curServiceConfig?.curPage },
            bizPassportManager = _passportManager,
            bizOnlineStateManager = _onlineStateManager,
            bizOrderServingManager = _orderServingManager,
            bizViewService = _bizViewService
        )
    }

    /**
     * Shares the same permission checker and delegates as the rest of the provider; it is built
     * lazily and kept across release and init.
     */
    private val _recorder: AudioRecorderController by lazy {
        AudioRecorderController(
            permissionChecker = _permissionChecker,
            bizPassportManager = _passportManager,
            bizOnlineStateManager = _onlineStateManager,
            bizOrderServingManager = _orderServingManager,
            ttsService = _ttsService
        )
    }

    /**
     * Read without locking by isInitialized, so the unsynchronized public methods see the state
     * that init or release last wrote.
     */
    private val _initFlag = AtomicBoolean(false)

    /**
     * Wraps this provider; because it is lazy, the same control instance is handed to the hybrid
     * layer on every effective init.
     */
    private val _hybridControl by lazy { RecorderAudioRecordControl(this) }

    /**
     * Synchronized with release so that setup and teardown do not interleave.
     */
    @Synchronized
    override fun init(recordConfig: AudioRecordConfig, serviceConfig: AudioRecordServiceConfig) {
        // Compared with equals, so a repeated call with an equal service config does nothing, even
        // when recordConfig differs; for example, init(a, s) followed by init(b, s) keeps a.
        if (_curServiceConfig != serviceConfig) {
            _curServiceConfig = serviceConfig
            _curRecordConfig = recordConfig
            _logger.log("录音服务初始化：配置刷新开始：$recordConfig")

            // 所有录音依赖对象的初始化动作：attach/setup/observe/bind
            AudioRecordInitializer.setup(
                contextGetter = { serviceConfig.context },
                enabledGetter = { serviceConfig.enabled },
                logger = _logger,
                eventTracker = _eventTracker,
                listenerDispatcher = _listenerDispatcher,
                recordConfig = recordConfig,
                passportManager = _passportManager,
                orderServingManager = _orderServingManager,
                uploadService = _uploadService)
            // The tracker gets its tracker config before setRecordConfig runs further down.
            _eventTracker.bindConfig(serviceConfig.trackerConfig)
            _eventTracker.setConfig(serviceConfig.trackerConfig)
            // The dispatcher is attached and observing before the recorder is prepared and bound.
            _listenerDispatcher.attach()
            _listenerDispatcher.observe()
            _recorder.prepare()
            _recorder.bindServices()

            _eventTracker.setRecordConfig(recordConfig)

            // The flag is set only after every setup step, so public methods stay no-ops while
            // setup is still running.
            _logger.log("录音服务初始化：配置刷新结束")

            // 更新当前初始化状态标志
            _initFlag.set(true)
            // 网页（客服语音）通过它暂停、恢复录音
            HybridSpiDepsApi.setAudioRecordControl(_hybridControl.also { _listenerDispatcher.addStateListener(it) })
        }
    }

    override fun isInitialized(): Boolean {
        return _initFlag.get()
    }

    /**
     * Returns false before init without creating the lazy recorder.
     */
    override fun isRecording(): Boolean {
        if (!isInitialized()) return false
        return _recorder.isRecording()
    }

    override fun startRecord() {
        startRecord(0L)
    }

    /**
     * No explicit init check: isMicPermissionGranted returns false before init, so an early call
     * only logs and returns.
     */
    override fun startRecord(durationInMillis: Long) {
        if (!isMicPermissionGranted()) {
            _logger.log("触发开始录音失败（无麦克风权限）")
            return
        }

        _recorder.startRecord(durationInMillis)
    }

    /**
     * Before init this and the following control and listener methods do nothing; registrations
     * made then are dropped, not queued.
     */
    override fun pauseRecord() {
        if (!isInitialized()) return

        _recorder.pauseRecord()
    }

    override fun stopRecord() {
        if (!isInitialized()) return

        _recorder.stopRecord()
    }

    /**
     * Listeners must be registered after init, and again after release followed by init, if the
     * dispatcher drops them on detach.
     */
    override fun registerRecordDurationListener(listener: AudioRecordDurationListener) {
        if (!isInitialized()) return

        _listenerDispatcher.addDurationListener(listener)
    }

    override fun unregisterRecordDurationListener(listener: AudioRecordDurationListener) {
        if (!isInitialized()) return

        _listenerDispatcher.removeDurationListener(listener)
    }

    override fun registerRecordErrorListener(listener: AudioRecordErrorListener) {
        if (!isInitialized()) return

        _listenerDispatcher.addErrorListener(listener)
    }

    override fun unregisterRecordErrorListener(listener: AudioRecordErrorListener) {
        if (!isInitialized()) return

        _listenerDispatcher.removeErrorListener(listener)
    }

    override fun registerRecordStateListener(listener: AudioRecordStateListener) {
        if (!isInitialized()) return

        _listenerDispatcher.addStateListener(listener)
    }

    override fun unregisterRecordStateListener(listener: AudioRecordStateListener) {
        if (!isInitialized()) return

        _listenerDispatcher.removeStateListener(listener)
    }

    override fun registerRecordUploadListener(listener: AudioRecordUploadListener) {
        if (!isInitialized()) return

        _listenerDispatcher.addUploadListener(listener)
    }

    override fun unregisterRecordUploadListener(listener: AudioRecordUploadListener) {
        if (!isInitialized()) return

        _listenerDispatcher.removeUploadListener(listener)
    }

    override fun resumeUploadTasks() {
        if (!isInitialized()) return

        _recorder.resumeUploadTasks()
    }

    override fun sliceAudioFile() {
        if (!isInitialized()) return

        _recorder.sliceAudioFile()
    }

    /**
     * False before init, whatever the system permission state is.
     */
    override fun isMicPermissionGranted(): Boolean {
        if (!isInitialized()) return false

        return _permissionChecker.isGranted()
    }

    /**
     * Uses scene 0 for the scene-less overload.
     */
    override fun requestMicPermission(curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        requestMicPermission(0, curPage, callback)
    }

    /**
     * Forwards to the checker's check path; requestMicPermission below forwards to its request
     * path with the same arguments.
     */
    override fun checkMicPermission(
        @SceneType scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?) {
        if (!isInitialized()) return

        _permissionChecker.checkMicPermission(scene, curPage, callback)
    }

    override fun requestMicPermission(
        @SceneType scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?) {
        if (!isInitialized()) return

        _permissionChecker.requestMicPermission(scene, curPage, callback)
    }

    /**
     * Always true; no device or config check is done here.
     */
    override fun isSupported(): Boolean = true

    /**
     * No init gate: before the first init the safe call drops the value, and after release it
     * still writes to the last record config.
     */
    override fun setMaxDuration(maxDuration: Long) {
        _curRecordConfig?.maxDuration = maxDuration
    }

    /** Starts only for a serving order that may be recorded. */
    override fun prepare() {
        // Starts only when canRecord returns true; a null order or false skips the call. The start
        // still goes through the mic permission gate in startRecord.
        if (_orderServingManager.currentOrder()?.canRecord() == true) startRecord()
    }

    /**
     * Alias of stopRecord, so it is a no-op before init.
     */
    override fun stop() = stopRecord()

    /**
     * Alias of resumeUploadTasks with the same init gate.
     */
    override fun upload() = resumeUploadTasks()

    override fun cancelUpload() {
        if (!isInitialized()) return

        _recorder.cancelUpload()
    }

    /**
     * These add/remove aliases forward to the register/unregister methods and share their init
     * check.
     */
    override fun addDurationListener(listener: AudioRecordDurationListener) = registerRecordDurationListener(listener)

    override fun removeDurationListener(listener: AudioRecordDurationListener) = unregisterRecordDurationListener(listener)

    override fun addErrorListener(listener: AudioRecordErrorListener) = registerRecordErrorListener(listener)

    override fun removeErrorListener(listener: AudioRecordErrorListener) = unregisterRecordErrorListener(listener)

    override fun addStateListener(listener: AudioRecordStateListener) = registerRecordStateListener(listener)

    override fun removeStateListener(listener: AudioRecordStateListener) = unregisterRecordStateListener(listener)

    override fun addUploadListener(listener: AudioRecordUploadListener) = registerRecordUploadListener(listener)

    override fun removeUploadListener(listener: AudioRecordUploadListener) = unregisterRecordUploadListener(listener)

    override fun requestPermission(curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) =
        requestMicPermission(curPage, callback)

    /**
     * Stops the recording and leaves the business managers; init with a config sets it up again.
     */
    @Synchronized
    override fun release() {
        // Calling release twice, or before init, does nothing.
        if (!isInitialized()) return

        // Recording is stopped while the dispatcher is still attached.
        _recorder.stopRecord()
        _listenerDispatcher.detach()
        // Clearing the config makes the next init pass the equality check; for example, init(r,
        // s), release(), init(r, s) runs the full setup again because null differs from s.
        _curServiceConfig = null
        // The lazy recorder, checker and dispatcher are kept, so the next init reuses those
        // instances.
        _initFlag.set(false)
    }
}
