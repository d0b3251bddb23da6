package com.didi.sdk.foundation.tts

import kp.TtsTaskCallback

/** Told of every TTS task's start, end, cancellation and failure (by task id). */
interface TtsTaskLifecycleCallback : TtsTaskCallback
