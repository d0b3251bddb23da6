/*
 * Builds each log line from tag and message and passes it to whichever FusionLogger was last given
 * to init; until init runs, lines are built and then dropped.
 */
package com.didi.onehybrid.util.logger

import kotlin.jvm.JvmStatic

// Formats log lines with a "[ Fusion ]" prefix and forwards them to the configured FusionLogger
object Logger2 {
    private var fusionLogger: FusionLogger? = null

    fun init(fusionLogger: FusionLogger) {
        this.fusionLogger = fusionLogger
    }

    @JvmStatic
    fun log(message: String = "") {
        logInternal("", message)
    }

    @JvmStatic
    fun log(tag: String = "", message: String = "") {
        logInternal(tag, message)
    }

    @JvmStatic
    fun info(message: String = "") {
        logInternal("", message)
    }

    fun logInternal(tag: String = "", message: String = "") {
        val sb = StringBuilder()
                .apply {
                    append("[ Fusion ] ")
                    append(tag)
                    // The separator is added even for an empty tag, so info("hi") yields "[ Fusion
                    // ]  : hi".
                    append(" : ")
                    append(message)

                    fusionLogger?.fusionLog(toString())
                }
        sb.clear()
    }
}
