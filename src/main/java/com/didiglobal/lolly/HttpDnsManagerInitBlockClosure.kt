/*
 * When invoked, queues HttpDnsManager.applyConfig with the held context and config onto the DNS
 * executor.
 */
package com.didiglobal.lolly

import android.content.Context

internal class HttpDnsManagerInitBlockClosure(private val context: Context, private val config: DnsConfig) :
    () -> Unit {
    override fun invoke() {
        runOnDnsExecutor {
            HttpDnsManager.applyConfig(context, config)
        }
    }
}
