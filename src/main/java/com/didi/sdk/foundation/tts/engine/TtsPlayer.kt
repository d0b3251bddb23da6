/*
 * Routes play, cancel and release calls to one shared speech engine created on demand. init must
 * run before the first play, because play reads the lateinit context; the lifecycle callback is
 * stored so engines created later also receive it.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import com.didi.sdk.foundation.tts.TtsTaskLifecycleCallback

object TtsPlayer {

    private lateinit var mContext: Context

    private var mSpeechEngine: TextToSpeechSynthesizer? = null
    private var mListener: TtsTaskLifecycleCallback? = null

    interface Listener {
        fun onTTSPlayerError(id: Int)
        fun onSegmentError(id: Int)
        fun onNewSegmentComplete(id: Int)
    }

    @Synchronized
    fun init(context: Context) {
        mContext = context.applicationContext
    }

    fun play(text: String, taskId: Int, listener: Listener): Boolean {
        // The engine is created lazily on first play and reused until release(); it gets whatever
        // lifecycle callback is set at that moment.
        val speechEngine = mSpeechEngine ?: TextToSpeechSynthesizer(mContext).apply {
                setTaskLifecycleCallback(mListener)
                mSpeechEngine = this
        }
        return speechEngine.play(text, taskId, listener)
    }

    /**
     * Engine exceptions are swallowed; yields null on failure or when no engine exists.
     */
    fun cancel(taskId: Int) =

        kotlin.runCatching {
            mSpeechEngine?.cancel(taskId)
        }.getOrNull()

    /**
     * The field is cleared even if release throws, so the next play builds a new engine.
     */
    fun release() = kotlin.runCatching {
            mSpeechEngine?.release()
    }.also { mSpeechEngine = null }.getOrNull()

    fun setTaskLifecycleListener(callback: TtsTaskLifecycleCallback?) {
        mListener = callback
        mSpeechEngine?.setTaskLifecycleCallback(mListener)
    }
}
