/*
 * Starts the handler's requests that are selected by its flag bits. For the header, hot map and
 * reward flags, it starts the request and counts it as pending when a callback comes back. When no
 * callback comes back, it clears those flags. Flag 8 asks the location service for a location, and
 * flag 64 calls requestLocInfoDone; neither adds to the count.
 */
package com.peltelin.driver.home

import com.didi.sdk.business.api.LocationService

internal class HomeRepositoryRequestHandlerPerformRequestClosure(private val handler: HomeRepository.RequestHandler) : () -> Unit {
    override fun invoke() {
        // Reset first so the count covers only requests started by this invocation. For example,
        // with flags 2 and 32 set and both calls returning callbacks, it ends at 2.
        HomeRepository.RequestHandler.pendingCount(handler).set(0)
        if (HomeRepository.RequestHandler.hasFlag(handler, 2) || HomeRepository.RequestHandler.hasFlag(handler, 4)) {
            val callback = HomeRepository.RequestHandler.requestHeaderInfo(handler)
            if (callback != null) {
                HomeRepository.RequestHandler.pendingCount(handler).incrementAndGet()
            } else {
                // A null callback means nothing was started, so both header flags are dropped.
                HomeRepository.RequestHandler.clearFlag(handler, 2)
                HomeRepository.RequestHandler.clearFlag(handler, 4)
            }
            // The result step runs in both cases and receives Unit when there is no callback.
            HomeRepository.RequestHandler.onRequestResult(handler, callback ?: Unit)
        }
        if (HomeRepository.RequestHandler.hasFlag(handler, 8)) {
            // The listener wraps this closure, so the location result is tied to the same handler.
            LocationService.getInstance().requestLocation(
                LocationListener(this)
            )
        }
        if (HomeRepository.RequestHandler.hasFlag(handler, 32)) {
            val callback = HomeRepository.RequestHandler.requestHotMapInfo(handler)
            if (callback != null) {
                HomeRepository.RequestHandler.pendingCount(handler).incrementAndGet()
            } else {
                HomeRepository.RequestHandler.clearFlag(handler, 32)
            }
            HomeRepository.RequestHandler.onHotMapResult(handler, callback ?: Unit)
        }
        if (HomeRepository.RequestHandler.hasFlag(handler, 512)) {
            val callback = HomeRepository.RequestHandler.requestRewardInfo(handler)
            if (callback != null) {
                HomeRepository.RequestHandler.pendingCount(handler).incrementAndGet()
            } else {
                HomeRepository.RequestHandler.clearFlag(handler, 512)
            }
            HomeRepository.RequestHandler.onRewardResult(handler, callback ?: Unit)
        }
        if (HomeRepository.RequestHandler.hasFlag(handler, 64)) {
            HomeRepository.RequestHandler.requestLocInfoDone(handler)
        }
    }
}
