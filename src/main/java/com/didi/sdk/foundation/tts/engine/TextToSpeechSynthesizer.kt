/*
 * Wraps a speech synthesizer that is set up at construction with volume, speed, two model files
 * read from the app's assets and the music audio stream. Text passed to speak or play goes through
 * playWithRetry into synthesize, which picks domain-voice synthesis or plain synthesize-and-speak
 * and gives each call its own SynthesizerCallback holding the listener and the task callback.
 * mCurrentTaskId holds the last task id handed to playWithRetry. cancelTask uses it to decide
 * whether a cancel applies, and play uses a negative value to decide whether to initialise the
 * engine first.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.media.AudioManager

import com.didi.sdk.foundation.tts.R
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.config.SpeechConstants
import com.didi.speechsynthesizer.publicutility.Utils

import kp.TtsLogger
import kp.TtsTaskCallback

class TextToSpeechSynthesizer(private val context: Context) {

    private val mSpeechSynthesizer: SpeechSynthesizer
    /**
     * Lazy, so the string resource is only read when the first text is synthesized.
     */
    private val mDomainKeyWords: String by lazy {
        context.resources.getString(R.string.tts_domain_send_some_passenger)
    }
    private var mTaskCallback: TtsTaskCallback? = null
    /**
     * Stays -1 until a task is played, which makes the first play call init().
     */
    private var mCurrentTaskId = -1

    init {
        // This construction-time listener carries task id -1 and no listeners; each synthesize
        // call passes its own callback.
        val synthesizerListener = SynthesizerCallback(-1, null, null)
        mSpeechSynthesizer = SpeechSynthesizer.newInstance(1, context, synthesizerListener).apply {
            setParam("vol", "115")
            setParam("spd", "125")
            setParam("/tts/speech_chn_didi",
                    Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE))
            setParam("/tts/text_hts_didi.dat",
                    Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE))
            setParam("param_stream_type", AudioManager.STREAM_MUSIC)
        }
    }

    fun setTaskCallback(callback: TtsTaskCallback?) {
        mTaskCallback = callback
    }

    fun speak(words: String, taskId: Int, listener: TtsTaskListener.Listener? = null): Boolean {
        return playWithRetry(words, taskId, listener, true)
    }

    /** Speaks for [TtsPlayer]: its listener hears of each finished text and of failures. */
    fun play(words: String, taskId: Int, listener: TtsPlayer.Listener?): Boolean {
        // Runs before the first task, and again after any task played with a negative id.
        if (mCurrentTaskId < 0) {
            init()
        }
        return speak(words, taskId, listener?.let {
            object : TtsTaskListener.Listener {
                override fun onComplete(taskId: Int) = it.onNewSegmentComplete(taskId)
                override fun onError(taskId: Int) = it.onTTSPlayerError(taskId)
            }
        })
    }

    fun setTaskLifecycleCallback(callback: TtsTaskCallback?) = setTaskCallback(callback)

    fun cancel(id: Int): Int? = cancelTask(id)

    fun init() {
        val code = mSpeechSynthesizer.initEngine()
        TtsLogger.i("init tts engine: $code")
    }

    fun cancelTask(id: Int): Int? {
        // Cancels only when id is positive and equals the current task, or when id is negative.
        // With current task 5: cancel(5) returns 5, cancel(3) and cancel(0) return null, and
        // cancel(-1) returns -1.
        val taskId = if (id > 0 && mCurrentTaskId > 0 && mCurrentTaskId == id || id < 0) id else null
        taskId?.run {
            TtsLogger.i("engine cancel $id")
            mTaskCallback?.onCancel(this)
            mSpeechSynthesizer.cancel()
        }
        return taskId
    }

    @Synchronized
    fun release() {
        mSpeechSynthesizer.releaseSynthesizer()
    }

    private fun playWithRetry(s: String,
                              taskId: Int,
                              listener: TtsTaskListener.Listener?,
                              needRetry: Boolean = false): Boolean {
        // Recorded before synthesis, so a cancel can match this task even if synthesis fails.
        mCurrentTaskId = taskId
        val code = synthesize(s, taskId, listener)
        if (code == 0) {
            return true
        }
        when {
            // A busy code (2003) on the first try cancels the engine and retries once with
            // needRetry false. A second 2003 reports onError and returns false.
            code == ERR_ENGINE_IS_BUSY_NOW && needRetry -> {
                TtsLogger.i("engine busy for task: $taskId, code = $code")
                mSpeechSynthesizer.cancel()
                return playWithRetry(s, taskId, listener, false)
            }
            code == ERR_ENGINE_IS_BUSY_NOW && !needRetry -> {
                TtsLogger.i("engine failed to retry for task: $taskId, code = $code")
                listener?.onError(taskId)
            }
            else -> {
                TtsLogger.i("engine failed to play tts task: $taskId, code = $code")
                listener?.onError(taskId)
            }
        }
        return false
    }

    private fun synthesize(s: String, i: Int, listener: TtsTaskListener.Listener?) = when {
        // Text containing the resource keyword uses domain synthesis.
        s.contains(mDomainKeyWords) -> {
            TtsLogger.i("engine play domain tts task: $i ~ $s")
            mSpeechSynthesizer.synthesizeDomainVoice(s, null,
                    SynthesizerCallback(i, listener, mTaskCallback))
        }
        else -> {
            TtsLogger.i("engine play tts task: $i ~ $s")
            mSpeechSynthesizer.synthesizeAndSpeak(s, true,
                    SynthesizerCallback(i, listener, mTaskCallback))
        }
    }

    companion object {
        private const val ERR_ENGINE_IS_BUSY_NOW = 2003
    }
}
