/*
 * Contract for a startable, stoppable source of PCM voice frames that may return null.
 */
package com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim

interface IVoiceDataSource  {
    fun start()
    fun stop()
    fun fetchPcm16kVoiceFrame(): ByteArray?
}
