/*
 * Cancels a request handler's outstanding work. It marks the handler as cancelled, passes null to
 * its pending-cancel step, and then asks the shared network manager to cancel each of the
 * handler's four stored requests.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.NetRequestManager

internal class HomeRepositoryRequestHandlerCancelClosure(private val handler: HomeRepository.RequestHandler) : () -> Unit {
    override fun invoke() {
        // A later invocation, made after the flag is set, returns here without repeating the
        // cancel calls.
        if (HomeRepository.RequestHandler.cancelled(handler).get()) return
        HomeRepository.RequestHandler.cancelled(handler).set(true)
        HomeRepository.RequestHandler.cancelPending(handler, null)
        NetRequestManager.getInstance().cancel(
            HomeRepository.RequestHandler.headerInfoRequest(handler)
        )
        NetRequestManager.getInstance().cancel(
            HomeRepository.RequestHandler.hotMapInfoRequest(handler)
        )
        NetRequestManager.getInstance().cancel(
            HomeRepository.RequestHandler.locInfoRequest(handler)
        )
        NetRequestManager.getInstance().cancel(
            HomeRepository.RequestHandler.rewardInfoRequest(handler)
        )
    }
}
