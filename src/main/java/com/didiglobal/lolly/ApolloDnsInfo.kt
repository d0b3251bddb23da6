package com.didiglobal.lolly

import com.didichuxing.apollo.sdk.Apollo

/** The Apollo toggle's view of HTTP DNS: on or off, the hosts it may resolve, timeout and TTL extension. */
internal data class ApolloDnsInfo(
    private val enable: Boolean,
    private val hosts: List<String>,
    private val timeout: Int,
    private val extendTtl: Boolean,
) {
    fun isDnsEnable() = enable
    fun getHosts() = hosts
    fun getHostNames(): Set<String> = hosts.toSet()
    fun getTimeout() = timeout
    fun isExtendTtl() = extendTtl

    companion object {
        /** Reads the config's toggle; parameters it lacks fall back to the app's config. */
        fun parse(config: DnsConfig): ApolloDnsInfo {
            val toggle = Apollo.getToggle(config.apolloName)
            val experiment = toggle.getExperiment()
            val hosts = experiment.getString("hosts", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            return ApolloDnsInfo(
                toggle.allow(),
                hosts.ifEmpty { config.hosts },
                experiment.getInt("timeout", config.timeout),
                experiment.getInt("extend_ttl", 0) == 1,
            )
        }

        fun isSameInfo(a: ApolloDnsInfo, b: ApolloDnsInfo) = a == b
    }
}
