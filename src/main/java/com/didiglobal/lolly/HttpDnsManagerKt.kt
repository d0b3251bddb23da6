/*
 * Runs DNS tasks serially on one lazily created thread; a task's Throwable sets
 * HttpDnsManager.dnsError and is logged and tracked, with reporting failures swallowed.
 */
package com.didiglobal.lolly

import com.didichuxing.omega.sdk.Omega
import java.util.concurrent.Executors
import logging.DnsLogger

private val dnsExecutor by lazy {
    Executors.newSingleThreadExecutor()
}

private const val TAG = "manager"

internal fun runOnDnsExecutor(run: () -> Unit) {
    // The returned Future is dropped, so errors must be caught inside the task to be seen.
    dnsExecutor.submit(Runnable {
        try {
            run()
        } catch (e: Throwable) {
            HttpDnsManager.dnsError = true
            try {
                DnsLogger.error(TAG, "thread error", e)
                Omega.trackEvent(
                    "tech_lolly_dns_thread_error",
                    hashMapOf(
                        "thread_error" to e.message,
                        "after_init" to (System.currentTimeMillis() - HttpDnsManager.initTime)
                    )
                )
            } catch (e: Throwable) {

            }
        }
    })
}
