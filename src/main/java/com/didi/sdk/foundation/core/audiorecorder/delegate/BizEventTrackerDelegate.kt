package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioRecordEventTracker

/**
 * 录音埋点代理：事件带上配置的公共属性与当前录音会话，业务方未提供埋点时丢弃
 */
class BizEventTrackerDelegate(private val _acquireTracker: () -> BizAudioRecordEventTracker?) {

    companion object {
        const val EVENT_AUTHORITY_CHECK_TIMEOUT = "hh_record_mic_authority_check_timeout"
        const val EVENT_CHECK_DIALOG_SHOW = "hh_record_mic_check_dialog_sw"
        const val EVENT_CHECK_GO_SETTINGS = "hh_record_mic_check_dialog_ck"
    }

    @Volatile
    private var _boundConfig: Map<String, Any>? = null

    @Volatile
    private var _commonAttrs: Map<String, Any> = emptyMap()

    @Volatile
    private var _recordAttrs: Map<String, Any> = emptyMap()

    /** The config whose attributes go with every event from now on (read when an event is sent). */
    fun bindConfig(config: Map<String, Any>?) {
        _boundConfig = config
    }

    /** A copy of the config's attributes as they are now. */
    fun setConfig(config: Map<String, Any>?) {
        _commonAttrs = config?.toMap() ?: emptyMap()
    }

    fun setRecordConfig(recordConfig: AudioRecordConfig) {
        _recordAttrs = mapOf(
            "session_id" to recordConfig.sessionId,
            "scene_type" to recordConfig.sceneType,
            "record_mode" to recordConfig.recordMode
        )
    }

    fun trackEvent(eventId: String, attrs: Map<String, Any> = emptyMap()) {
        val tracker = _acquireTracker() ?: return
        val all = HashMap<String, Any>(_commonAttrs)
        _boundConfig?.let { all.putAll(it) }
        all.putAll(_recordAttrs)
        all.putAll(attrs)
        tracker.trackEvent(eventId, all)
    }

    /** 行程检查弹窗超时未去设置 */
    fun recordAuthorityCheckCallback() {
        trackEvent(EVENT_AUTHORITY_CHECK_TIMEOUT)
    }

    /** 麦克风权限提醒弹窗展示（是否展示成功） */
    fun recordCheckDialogShowCallback(scene: Int, shown: Boolean) {
        trackEvent(EVENT_CHECK_DIALOG_SHOW, mapOf("scene" to scene, "shown" to if (shown) 1 else 0))
    }

    /** 麦克风权限提醒弹窗按钮点击：去设置 / 取消 */
    fun recordCheckGoSystemSettingsCallback(scene: Int, goSettings: Boolean) {
        trackEvent(EVENT_CHECK_GO_SETTINGS, mapOf("scene" to scene, "go_settings" to if (goSettings) 1 else 0))
    }
}
