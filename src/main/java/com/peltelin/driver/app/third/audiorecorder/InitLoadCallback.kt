/*
 * When a config load succeeds, caches the order and its prolonged recording duration. It then
 * registers the config with the recorder's business function, together with a service
 * configuration that wraps the config and the application.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.app.Application
import com.didi.sdk.foundation.core.audiorecorder.api.IBusinessFunction

internal class InitLoadCallback(private val appContext: Application) :
    AudioRecorderInitHelper.LoadRecordConfigCallback {

    override fun onSucceed(recordConfig: AudioRecorderInitHelper.BizAudioRecordConfig) {
        RecordCacheManager.cacheRecord(
            recordConfig.orderInfo,
            recordConfig.prolongedDuration
        )
        IBusinessFunction.getInstance()
            .register(recordConfig, AudioRecordServiceConfigImpl(recordConfig, appContext))
    }
}
