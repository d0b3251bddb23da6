package com.didiglobal.lolly.data

/** One resolved IP of a host. */
data class IpRecord(val ip: String)

/** A host's IPs as the DNS server answered them, with their TTL (seconds) and when they were fetched. */
data class DnsRecord(val host: String, val ips: List<IpRecord>?, val ttl: Long, var time: Long = 0L) {
    fun ipRecords(): List<IpRecord> = ips ?: emptyList()

    private fun age() = System.currentTimeMillis() - time

    /** Three quarters of the TTL have passed: still usable, but worth refreshing. */
    fun isSoftExpired() = age() >= ttl * 750

    fun isExpired() = age() >= ttl * 1000

    /** Expired for longer than a TTL extension may keep it. */
    fun isForceAbandon() = age() >= ttl * 1000 + MAX_EXTEND_MILLIS

    companion object {
        const val MAX_EXTEND_MILLIS = 24 * 3600 * 1000L
    }
}
