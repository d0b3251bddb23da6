/*
 * Single-method sink that receives plain-text log messages from its callers.
 */
package com.didi.drn.api.logger

interface DRNLogger {
    fun log(msg: String)
}
