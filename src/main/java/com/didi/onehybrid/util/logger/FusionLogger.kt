/*
 * Sink that receives every line Logger2 formats, already prefixed and joined.
 */
package com.didi.onehybrid.util.logger

interface FusionLogger {
    fun fusionLog(message: String)
}
