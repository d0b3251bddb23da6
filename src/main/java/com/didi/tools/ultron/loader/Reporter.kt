/*
 * Declares a sink that receives a string key with a map of report details.
 */
package com.didi.tools.ultron.loader

interface Reporter {
    fun report(key: String, info: Map<String, Any>)
}
