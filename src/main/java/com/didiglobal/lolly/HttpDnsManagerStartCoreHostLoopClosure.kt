/*
 * Waits the configured interval, floored at 60 seconds, then passes core hosts whose cached record
 * is missing or expired to BufferQuery.query and calls HttpDnsManager.startCoreHostLoop again. Any
 * Throwable during the wait, cancellation included, returns before querying; one in the refresh
 * step skips that call, ending the loop.
 */
package com.didiglobal.lolly

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.DnsLogger

internal class HttpDnsManagerStartCoreHostLoopClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // An interval of 30 becomes 60; 300 stays 300.
            val delaySec = HttpDnsManager.config!!.interval.coerceAtLeast(60)
            DnsLogger.debug(
                "manager",
                "core host loop wait=${delaySec}s size=${HttpDnsManager.config!!.coreHosts.size}"
            )
            delay(delaySec * 1000L)
        } catch (e: Throwable) {
            return
        }
        try {
            if (HttpDnsManager.config!!.coreHosts.isNotEmpty()) {
                // Hosts without a cached record count as expired
                val hosts = CacheManager.getRecords(HttpDnsManager.config!!.coreHosts)
                    .filter { it.value?.isExpired() ?: true }
                    .keys
                    .toSet()
                DnsLogger.debug("manager", "core host loop action size=${hosts.size}")
                BufferQuery.query(hosts)
            }
            HttpDnsManager.startCoreHostLoop()
        } catch (e: Throwable) {
            // A failure ends the loop silently
        }
    }
}
