/*
 * Queues PCM frames pushed by the AudioRecorder so that a reader can pull them one at a time.
 * start() registers this object as a consumer, onPcm16kFeed() appends each frame, and getFrame()
 * takes the oldest one. stop() unregisters it and empties the queue. create() returns an instance
 * only after the recorder prepares.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.audiorecorder.AudioRecorder
import com.didi.sdk.audiorecorder.helper.recorder.Supporter
import com.didi.sdk.business.api.Logger2
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 录音数据缓存
 */
class RecordDataBuffer private constructor() : Supporter.Pcm16kConsumer {

    private val cache = LinkedBlockingDeque<ByteArray>()
    private val started = AtomicBoolean(false)

    /**
     * A null result means the buffer is not started, no frame arrived within one second, or the
     * wait was interrupted.
     */
    fun getFrame(): ByteArray? {
        if (!started.get()) {
            return null
        }
        return try {
            cache.poll(1000, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            null
        }
    }

    override fun onPcm16kFeed(bytes: ByteArray, length: Int) {
        // length is ignored and the whole array is queued; the queue has no size limit.
        cache.add(bytes)
    }

    override fun setPcm16kProvider(pcm16kProvider: Supporter.Pcm16kProvider) {
        // 留空
    }

    fun start() {
        // compareAndSet(true, true) succeeds only when the buffer is already started, so a
        // repeated start skips both the clear and the re-registration.
        if (started.compareAndSet(true, true)) {
            return
        }
        cache.clear()

        Logger2.getInstance().info(VoiceAssistantHelper.TAG, "DefaultAudioSource -> RecordDataBuffer start")
        started.set(true)
        //开始录音
        AudioRecorder.getInstance().addPcm16kConsumer(this)
    }

    fun stop() {
        if (!started.get()) {
            return
        }
        Logger2.getInstance().info(VoiceAssistantHelper.TAG, "DefaultAudioSource -> RecordDataBuffer stop")
        started.set(false)
        //结束录音
        AudioRecorder.getInstance().removePcm16kConsumer(this)
        cache.clear()
    }

    companion object {
        fun create(): RecordDataBuffer? {
            return if (AudioRecorder.getInstance().prepare()) {
                RecordDataBuffer()
            } else {
                null
            }
        }
    }
}
