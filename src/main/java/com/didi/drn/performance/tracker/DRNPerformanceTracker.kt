package com.didi.drn.performance.tracker

/**
 * Records the times of a page's loading steps (item name to uptime millis) and answers all
 * recorded so far.
 */
interface DRNPerformanceTracker {
    fun onPerformanceItem(item: String, time: Long): Map<String, Long>
}
