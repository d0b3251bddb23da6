package com.didi.speech.res.store

/** A downloaded resource as saved: its file, the file it replaced, and its versions. */
open class SpeechSaveRes {
    var path: String = ""
    var oldPath: String = ""
    var version: Int = 0
    var sdkVersion: Int = 0
}
