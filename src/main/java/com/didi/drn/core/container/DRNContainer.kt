package com.didi.drn.core.container

import com.didi.drn.performance.tracker.DRNPerformanceTracker

/**
 * A DRN page container as the runtime sees it: the page contract of [com.didi.drn.api.core.DRNContainer]
 * that also takes the page's performance items, so errors of its React instance are recorded on it.
 */
interface DRNContainer : com.didi.drn.api.core.DRNContainer, DRNPerformanceTracker {
    override fun onPerformanceItem(item: String, time: Long): Map<String, Long>
}
