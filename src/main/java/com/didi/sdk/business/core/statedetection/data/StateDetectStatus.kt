package com.didi.sdk.business.core.statedetection.data

/**
 * The detection states by name, for callers that set them from a status code.
 */
class StateDetectStatus {
    object Status {
        @JvmField val LOADING: StatusResult = StatusResult.Loading
        @JvmField val SUCCESS: StatusResult = StatusResult.Success
        @JvmField val ERROR: StatusResult = StatusResult.Error
        @JvmField val TIMEOUT: StatusResult = StatusResult.Timeout
    }
}
