package com.didi.sdk.foundation.tts.engine

/** Listeners of one TTS task. */
class TtsTaskListener private constructor() {

    /** Progress of one task, by its id. */
    interface Listener {
        fun onStart(taskId: Int) {}

        fun onComplete(taskId: Int) {}

        fun onError(taskId: Int)
    }
}
