package com.didi.sdk.foundation.tts.engine

import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.SpeechSynthesizerListener
import kp.TtsLogger
import kp.TtsTaskCallback

/**
 * Turns the engine's progress of one utterance into the task's events: to the task's own
 * listener and to the engine-wide task callback. Task id -1 is the engine's own listener.
 */
class SynthesizerCallback(
    private val taskId: Int,
    private val listener: TtsTaskListener.Listener?,
    private val taskCallback: TtsTaskCallback?
) : SpeechSynthesizerListener {

    override fun onSpeechStart(synthesizer: SpeechSynthesizer?) {
        listener?.onStart(taskId)
        taskCallback?.onStart(taskId)
    }

    override fun onSpeechFinish(synthesizer: SpeechSynthesizer?) {
        listener?.onComplete(taskId)
        taskCallback?.onComplete(taskId)
    }

    override fun onCancel(synthesizer: SpeechSynthesizer?) {
        taskCallback?.onCancel(taskId)
    }

    override fun onError(synthesizer: SpeechSynthesizer?, code: Int) {
        TtsLogger.i("engine error for task: $taskId, code = $code")
        listener?.onError(taskId)
        taskCallback?.onError(taskId)
    }
}
