package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim.IVoiceDataSource

/**
 * 为识别任务提供录音数据源
 */
object VoiceDataSourceProvider {

    /**
     * Null while the recorder cannot be prepared; the send task keeps asking until it gets one.
     */
    fun createVoiceDataSource(): IVoiceDataSource? {
        return VoiceAssistantHelper.getVoiceDataSource()
    }
}
