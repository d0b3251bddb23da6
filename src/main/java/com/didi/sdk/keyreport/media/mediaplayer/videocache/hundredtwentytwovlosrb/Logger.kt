package com.didi.sdk.keyreport.media.mediaplayer.videocache.hundredtwentytwovlosrb

import java.util.Date

/** Log sink of the video cache; "{}" in a message stands for the extra values. */
interface Logger {
    fun warn(msg: String)
    fun warn(msg: String, e: Exception)
    fun warn(msg: String, add: String)
    fun warn(msg: String, date: Date, path: String)
    fun info(msg: String)
    fun error(msg: String, e: Exception)
    fun error(msg: String)
    fun error(msg: String, e: Throwable)
    fun debug(msg: String)
}
