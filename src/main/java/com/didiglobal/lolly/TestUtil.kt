package com.didiglobal.lolly

import logging.DnsLogger

/** Logs the manager's state on each init call, for checking a build's DNS set-up. */
internal object TestUtil {
    fun check() {
        DnsLogger.debug("test", "inited=${HttpDnsManager.dnsInited.get()} enabled=${HttpDnsManager.isEnabled()} state=${HttpDnsManager.state}")
    }
}
