/*
 * Exposes the config's on/off switch as a Boolean function, re-reading enabled() on every call
 * rather than caching it.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

/**
 * 录音服务开关是否打开，这里直接取自 config，不做更深程的封装了。
 */
internal class AudioRecordEnabledGetter(private val serviceConfig: AudioRecordServiceConfig): () -> Boolean {
    override fun invoke(): Boolean {
        return serviceConfig.enabled()
    }
}
