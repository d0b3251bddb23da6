package com.didiglobal.lolly

/**
 * What the app hands the HTTP DNS manager: the DNS-over-HTTP server it asks, the Apollo toggle that
 * turns it on, the hosts it resolves and the core hosts whose records it keeps fresh.
 */
class DnsConfig(
    /** Base URL of the DNS-over-HTTP server; queries go to `$serverUrl/d?dn=host1,host2`. */
    val serverUrl: String,
    val hosts: List<String> = emptyList(),
    val coreHosts: List<String> = emptyList(),
    /** Seconds between two refreshes of the core hosts (at least 60). */
    val interval: Int = 300,
    /** Query timeout in milliseconds. */
    val timeout: Int = 5000,
    val apolloName: String = "lolly_httpdns",
)
