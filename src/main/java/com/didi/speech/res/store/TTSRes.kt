package com.didi.speech.res.store

/** A text-to-speech model resource. */
class TTSRes : SpeechSaveRes()
