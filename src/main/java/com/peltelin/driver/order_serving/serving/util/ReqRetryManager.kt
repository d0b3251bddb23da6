/*
 * Counts retry attempts against a ceiling taken from a remote toggle. Callers call retry for each
 * attempt, check needRetry and reset with retryFinish.
 */
package com.peltelin.driver.order_serving.serving.util

import com.didi.sdk.business.api.Apollo

class ReqRetryManager(apolloName: String, retryTimesApolloKey: String) {

    companion object {
        private const val NO_RETRY_MAX_COUNT = 0
        private const val DEFAULT_RETRY_MAX_COUNT = 5
    }

    @Volatile
    private var currentRetryCount = 0

    @Volatile
    private var retryMaxCount = 0

    init {
        Apollo.get().addToggleListener(apolloName) {
            // An allowed toggle gives the configured count, default 5; otherwise the ceiling is 0,
            // which disables retries.
            retryMaxCount = if (it.isAllow) it.config.getInt(retryTimesApolloKey, DEFAULT_RETRY_MAX_COUNT) else NO_RETRY_MAX_COUNT
        }
    }

    fun retry() {
        currentRetryCount++
    }

    fun needRetry(): Boolean = currentRetryCount < retryMaxCount

    fun retryFinish() {
        currentRetryCount = 0
    }
}
