package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import android.content.pm.ApplicationInfo
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizAudioUploaderDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizEventTrackerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizLoggerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate

/**
 * 录音依赖对象的初始化：业务持有者（AudioRecordBizHolder）注入、录音开关、录音缓存目录
 */
internal object AudioRecordInitializer {

    @Volatile
    private var _enabledGetter: () -> Boolean = { false }

    /** 录音开关（未初始化时关闭） */
    fun isEnabled(): Boolean = _enabledGetter()

    fun setup(
        contextGetter: () -> Context,
        enabledGetter: () -> Boolean,
        logger: BizLoggerDelegate,
        eventTracker: BizEventTrackerDelegate,
        listenerDispatcher: AudioRecordListenerDispatcher,
        recordConfig: AudioRecordConfig,
        passportManager: BizPassportManagerDelegate,
        orderServingManager: BizOrderServingManagerDelegate,
        uploadService: BizAudioUploaderDelegate
    ) {
        _enabledGetter = enabledGetter
        AudioRecordBizHolder.doInit(
            context = contextGetter,
            isDebuggable = { contextGetter().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 },
            logger = logger,
            eventTracker = eventTracker,
            listenerDispatcher = listenerDispatcher,
            recordConfig = recordConfig,
            passportManager = passportManager,
            orderServingManager = orderServingManager,
            uploadService = uploadService
        )
        val cacheDir = recordConfig.cacheDir
        if (cacheDir != null && !cacheDir.isDirectory && !cacheDir.mkdirs()) {
            logger.error("录音服务初始化：录音目录创建失败 $cacheDir")
        }
    }
}
