package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionCheckFragment
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecorderController
import com.didichuxing.foundation.spi.annotation.ServiceProvider

import java.util.concurrent.atomic.AtomicBoolean

@ServiceProvider(AudioRecordServiceProvider::class)
class AudioRecordServiceProviderImpl : AudioRecordServiceProvider,
    BizOnlineStateManager.OnlineStateChangedListener,
    BizOrderServingManager.OrderOrStateChangedListener,
    BizPassportManager.LoginStateChangedListener {

    private var _curServiceConfig: AudioRecordServiceConfig? = null
    private var _curRecordConfig: AudioRecordConfig? = null

    private val _listenerDispatcher by lazy { AudioRecordListenerDispatcher() }

    private val _recorder: AudioRecorderController by lazy {
        AudioRecorderController(
            recordConfig = { _curRecordConfig },
            dispatcher = _listenerDispatcher,
            uploader = { _curServiceConfig?.bizManagers?.bizAudioUploader }
        )
    }

    /**
     * Set only after the whole setup sequence in init finishes. Most public methods return early
     * while it is false, so calls made before init, or during a first init, are silently ignored.
     */
    private val _initFlag = AtomicBoolean(false)

    private fun log(msg: String) = Logger2.getLogger().info("AudioRecordService", msg)

    override fun isSupported(): Boolean = true

    /**
     * Synchronized so two concurrent init calls cannot interleave the config swap and the setup
     * sequence.
     */
    @Synchronized
    override fun init(recordConfig: AudioRecordConfig, serviceConfig: AudioRecordServiceConfig) {
        // Re-running setup is skipped only when the same config arrives again (compared with !=,
        // so equals applies).
        if (_curServiceConfig != serviceConfig) {
            log("录音服务初始化：配置刷新开始：$recordConfig")
            _curServiceConfig?.bizManagers?.let { unbind(it) }
            _curServiceConfig = serviceConfig
            _curRecordConfig = recordConfig
            _recorder.maxDurationBySecond = recordConfig.maxDuration

            // 录音跟随出车/订单/登录状态
            serviceConfig.bizManagers.let {
                it.bizOnlineStateManager.addOnlineStateChangedListener(this)
                it.bizOrderServingManager.addOrderOrStateChangedListener(this)
                it.bizPassportManager.addLoginStateChangedListener(this)
            }
            log("录音服务初始化：配置刷新结束")

            // 更新当前初始化状态标志
            _initFlag.set(true)
        } else {
            _curRecordConfig = recordConfig
        }
    }

    private fun unbind(managers: AudioRecordServiceConfig.AudioRecordBizManagers) {
        managers.bizOnlineStateManager.removeOnlineStateChangedListener(this)
        managers.bizOrderServingManager.removeOrderOrStateChangedListener(this)
        managers.bizPassportManager.removeLoginStateChangedListener(this)
    }

    override fun isInitialized(): Boolean {
        return _initFlag.get()
    }

    override fun setMaxDuration(maxDuration: Long) {
        _curRecordConfig?.maxDuration = maxDuration
        _recorder.maxDurationBySecond = maxDuration
    }

    override fun isRecording(): Boolean {
        // Returns false before init so that callers never force the lazy recorder to be created
        // early.
        if (!isInitialized()) return false
        return _recorder.isRecording()
    }

    private fun isMicPermissionGranted(): Boolean {
        val config = _curServiceConfig ?: return false
        return MicPermissionCheckFragment.hasMicPermission(config.appContext)
    }

    /**
     * 开始录音：未初始化、录音开关关闭或无麦克风权限时不开始
     */
    override fun prepare() {
        if (!isInitialized()) return
        if (_curServiceConfig?.isEnabled != true) {
            log("触发开始录音失败（录音开关关闭）")
            return
        }
        if (!isMicPermissionGranted()) {
            log("触发开始录音失败（无麦克风权限）")
            return
        }
        _recorder.start()
    }

    override fun stop() {
        if (!isInitialized()) return

        _recorder.stop()
    }

    override fun upload() {
        if (!isInitialized()) return

        _recorder.upload()
    }

    override fun cancelUpload() {
        if (!isInitialized()) return

        _recorder.cancelUpload()
    }

    override fun addDurationListener(listener: AudioRecordDurationListener) {
        _listenerDispatcher.addDurationListener(listener)
    }

    override fun removeDurationListener(listener: AudioRecordDurationListener) {
        _listenerDispatcher.removeDurationListener(listener)
    }

    override fun addErrorListener(listener: AudioRecordErrorListener) {
        _listenerDispatcher.addErrorListener(listener)
    }

    override fun removeErrorListener(listener: AudioRecordErrorListener) {
        _listenerDispatcher.removeErrorListener(listener)
    }

    override fun addStateListener(listener: AudioRecordStateListener) {
        _listenerDispatcher.addStateListener(listener)
    }

    override fun removeStateListener(listener: AudioRecordStateListener) {
        _listenerDispatcher.removeStateListener(listener)
    }

    override fun addUploadListener(listener: AudioRecordUploadListener) {
        _listenerDispatcher.addUploadListener(listener)
    }

    override fun removeUploadListener(listener: AudioRecordUploadListener) {
        _listenerDispatcher.removeUploadListener(listener)
    }

    @Synchronized
    override fun release() {
        if (!isInitialized()) return
        _recorder.stop()
        _curServiceConfig?.bizManagers?.let { unbind(it) }
        _listenerDispatcher.clear()
        _curServiceConfig = null
        _initFlag.set(false)
    }

    override fun requestPermission(curPage: FragmentActivity?, callback: MicPermissionCheckCallback?) {
        // Scene 0 is used as the default scene for this overload.
        requestMicPermission(0, curPage, callback)
    }

    /**
     * 只查询不申请：已授权回调 onGranted，否则 onDenied，并在页面上提示前往设置
     */
    override fun checkMicPermission(
        @MicPermissionCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?) {
        if (!isInitialized()) return

        if (isMicPermissionGranted()) {
            callback?.onGranted()
            return
        }
        log("检查麦克风权限：未授权，scene = $scene")
        val page = curPage ?: _curServiceConfig?.topActivity
        if (page != null) {
            _curServiceConfig?.bizManagers?.bizViewService?.showToast(
                page.getString(R.string.hh_mic_permission_tips_go_settings))
        }
        callback?.onDenied()
    }

    override fun requestMicPermission(
        @MicPermissionCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?) {
        if (!isInitialized()) return

        val page = curPage ?: _curServiceConfig?.topActivity
        if (page == null) {
            // No page to ask on: the caller hears the current state.
            if (isMicPermissionGranted()) callback?.onGranted() else callback?.onDenied()
            return
        }
        log("请求麦克风权限：scene = $scene")
        MicPermissionCheckFragment.request(page, object : MicPermissionCheckCallback {
            override fun onGranted() {
                callback?.onGranted()
                // 授权后，若正在服务可录音的订单则开始录音
                recordIfServing()
            }

            override fun onDenied() {
                callback?.onDenied()
            }
        })
    }

    /** 服务中且当前订单允许录音时开始录音 */
    private fun recordIfServing() {
        val order = _curServiceConfig?.bizManagers?.bizOrderServingManager
            ?.takeIf { it.isOrderServing }?.servingOrder ?: return
        if (order.canRecord() && !order.isFinished) prepare()
    }

    override fun onOrderOrStateChanged(order: BizOrderServingManager.BizOrder) {
        if (order.isFinished || !order.canRecord()) {
            log("订单${order.id}结束或不可录音：停止录音")
            stop()
        } else {
            log("订单${order.id}服务中：开始录音")
            prepare()
        }
    }

    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        if (isOnline) {
            recordIfServing()
        } else if (_curServiceConfig?.bizManagers?.bizOrderServingManager?.isOrderServing != true) {
            // 收车且不在服务中：停止录音
            stop()
        }
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        if (!isLogin) stop()
    }
}
