/*
 * Implements Logger by passing each message to LogUtil at the matching level, under the caller's
 * tag with a fixed prefix. Exceptions are appended through their toString, and "{}" placeholders
 * are filled by plain string replacement.
 */
package com.didi.sdk.keyreport.media.mediaplayer.videocache.hundredtwentytwovlosrb

import com.sdk.poibase.LogUtil
import java.util.Date

class TaggedLogger(tag: String) : Logger {

    companion object {
        @JvmStatic
        fun getLogger(tag: String): TaggedLogger {
            // Builds a new instance on every call; nothing is cached per tag.
            return TaggedLogger(tag)
        }
    }

    private var prefixedTag = "视频缓存-$tag"

    override fun warn(msg: String) {
        LogUtil.warn(prefixedTag, msg)
    }

    override fun warn(msg: String, e: Exception) {
        LogUtil.warn(prefixedTag, "$msg Exception:$e")
    }

    override fun warn(msg: String, add: String) {
        // String.replace swaps every "{}" in the message, so "a {} b {}" with add "x" logs "a x b
        // x".
        LogUtil.warn(prefixedTag, msg.replace(oldValue = "{}", newValue =  add))
    }

    override fun warn(msg: String, date: Date, path: String) {
        LogUtil.warn(prefixedTag, msg.replace(oldValue = "{}", newValue =  date.toString()).replace( oldValue = "{}", newValue = path))
    }

    override fun info(msg: String) {
        LogUtil.info(prefixedTag, msg)
    }

    override fun error(msg: String, e: Exception) {
        LogUtil.error(prefixedTag, "$msg Exception:$e")
    }

    override fun error(msg: String) {
        LogUtil.error(prefixedTag, msg)
    }

    override fun error(msg: String, e: Throwable) {
        LogUtil.error(prefixedTag, "$msg Throwable:$e")
    }

    override fun debug(msg: String) {
        LogUtil.debug(prefixedTag, msg)
    }
}
