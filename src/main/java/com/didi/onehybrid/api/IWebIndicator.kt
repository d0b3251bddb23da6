package com.didi.onehybrid.api

/**
 * Shows a page's load progress (a bar, a spinner ...); the container tells it as the page loads.
 */
interface IWebIndicator {
    fun onProgressChanged(progress: Int)
}
