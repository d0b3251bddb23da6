package com.didi.drn.download.pkg.model

import com.didi.drn.download.pkg.BundleDownloadState

/**
 * What a download chain ended with: a BundleDownloadState code and a message.
 */
class BundleDownloadResult {
    var state: Int = BundleDownloadState.Unknown.code
    var message: String = ""

    var status: Int
        get() = state
        set(value) {
            state = value
        }
    var msg: String
        get() = message
        set(value) {
            message = value
        }

    fun isSuccess(): Boolean = state == BundleDownloadState.Success.code

    override fun toString(): String = "BundleDownloadResult(state=$state, message=$message)"
}
