/*
 * Runs after each successful connect: it increments the shared pingCounter and reports the new
 * total, and any error is logged and swallowed.
 */
package com.didiglobal.teemo

import kotlinx.coroutines.CoroutineScope

internal class DetectorReachThresholdClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val currentCount = Detector.pingCounter.incrementAndGet()
            Detector.reportReach(currentCount)
        } catch (e: Throwable) {
            TeemoLog.error("Detector, ping error", e)
        }
    }
}
