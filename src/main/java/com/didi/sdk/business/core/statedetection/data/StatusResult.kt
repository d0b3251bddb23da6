package com.didi.sdk.business.core.statedetection.data

/**
 * State of the detection entry: loading, done, failed, or no result in time.
 */
sealed class StatusResult {
    object Loading : StatusResult()
    object Success : StatusResult()
    object Error : StatusResult()
    object Timeout : StatusResult()

    override fun toString(): String = javaClass.simpleName
}
