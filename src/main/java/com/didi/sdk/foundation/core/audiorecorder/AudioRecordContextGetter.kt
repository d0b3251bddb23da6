/*
 * Exposes the service config as a no-argument function that returns its Context, read again from
 * the config on every call.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

/**
 * 录音服务用到的 Context 对象，这里直接取自 config，不做更深程的封装了。
 */
internal class AudioRecordContextGetter(private val serviceConfig: AudioRecordServiceConfig): () -> Context {
    override fun invoke(): Context {
        return serviceConfig.context()
    }
}
