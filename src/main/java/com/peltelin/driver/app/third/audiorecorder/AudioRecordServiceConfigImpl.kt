/*
 * Adapts the app to the recorder SDK's service configuration by handing out the application
 * context, the debuggable flag, the current top activity and a set of business managers built from
 * the loaded record config.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didichuxing.security.safecollector.SafeCollector

internal class AudioRecordServiceConfigImpl(
    recordConfig: AudioRecorderInitHelper.BizAudioRecordConfig,
    private val appContext: Application
) : AudioRecordServiceConfig {

    /**
     * Built once at construction, so every getBizManagers call returns the same instance.
     */
    private val bizManagers = AudioRecorderInitHelper.BizAudioRecordBizManagers(recordConfig)

    override fun getAppContext(): Context = appContext

    override fun isDebuggable(): Boolean = SafeCollector.isDebuggable(appContext)

    override fun getTopActivity(): FragmentActivity? {
        return ActivityStackHelper.getInstance().getTopActivity()
    }

    override fun getBizManagers(): AudioRecordServiceConfig.AudioRecordBizManagers = bizManagers
}
