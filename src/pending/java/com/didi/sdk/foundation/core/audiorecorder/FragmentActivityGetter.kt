/*
 * Reads the activity from AudioRecordManager's current config on each call, so the getter can be
 * made before the service is set up.
 */
package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

/**
 * 获取 Activity 对象，若服务尚未初始化等，会获取到 null
 *
 * @see AudioRecordServiceConfig.activity
 */
internal class FragmentActivityGetter(private val outer: AudioRecordManager): () -> FragmentActivity? {
    override fun invoke(): FragmentActivity? {
        // Only curServiceConfig is null-checked here, and activity() itself may also return null.
        return outer.curServiceConfig?.activity()
    }
}
