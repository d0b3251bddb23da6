/*
 * Supplies 16 kHz PCM frames for voice recognition by passing start, stop and frame reads through
 * to a RecordDataBuffer. The private constructor leaves creation to create(), which returns null
 * when no buffer can be made.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim.IVoiceDataSource

/**
 * 语音助手识别音频来源
 */
class DefaultAudioSource private constructor() : IVoiceDataSource {

    override fun stop() {
        mVoiceBuffer?.stop()
    }

    override fun start() {
        mVoiceBuffer?.start()
    }

    override fun fetchPcm16kVoiceFrame(): ByteArray? {
        return mVoiceBuffer?.getFrame()
    }


    private var mVoiceBuffer: RecordDataBuffer? = null

    companion object {

        /**
         * instance() also calls this, so every call builds a new source with its own buffer rather
         * than returning a shared one.
         */
        fun create(): DefaultAudioSource? {
            val dataBuffer = RecordDataBuffer.create()
            if (dataBuffer != null) {
                val audioSource = DefaultAudioSource()
                audioSource.mVoiceBuffer = dataBuffer
                return audioSource
            } else {
                return null
            }
        }

        /** The same source under the name the built voice assistant copy calls. */
        fun instance(): DefaultAudioSource? = create()
    }
}
