package com.didi.speech.res.store

/** A voice assistant resource (wake-up or word model). */
class AssistantRes : SpeechSaveRes()
