/*
 * Resolves the host through DnsProvider inside withContext; any Throwable from the lookup is
 * logged and turned into null, so ping skips that round.
 */
package com.didiglobal.teemo

import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope

internal class DetectorPingAddressClosure(
    val host: String
) : suspend (CoroutineScope) -> List<InetAddress>? {

    override suspend fun invoke(scope: CoroutineScope): List<InetAddress>? {
        return try {
            TeemoLog.info("Detector, ping, dns解析 开始,")
            DnsProvider.instance.dns.lookup(host)
        } catch (e: Throwable) {
            TeemoLog.error("Detector, ping, dns解析 失败", e)
            null
        }
    }
}
