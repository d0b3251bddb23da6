package com.didiglobal.lolly

import com.didiglobal.lolly.data.DnsRecord
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import logging.DnsLogger
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Asks the DNS-over-HTTP server for several hosts at once. Hosts handed back through recycle are
 * gathered and asked for together on the DNS thread.
 */
internal object BufferQuery {
    private class Answer(val list: List<DnsRecord>?)

    @Volatile private var hostNames: Set<String> = emptySet()
    @Volatile private var client = OkHttpClient()
    private val buffer = LinkedHashSet<String>()

    fun setup(hostNames: Set<String>, timeout: Int) {
        this.hostNames = hostNames
        client = OkHttpClient.Builder().callTimeout(timeout.toLong(), TimeUnit.MILLISECONDS).build()
    }

    /** Queries the hosts now; unless forced, only those without a fresh record. */
    fun preload(hosts: List<String>, force: Boolean) {
        query(hosts.filter { force || CacheManager.getRecord(it)?.isSoftExpired() ?: true }.toSet())
    }

    /** The host was served from an absent or ageing record: refresh it with the next batch. */
    fun recycle(host: String) {
        if (host !in hostNames) return
        synchronized(buffer) { buffer.add(host) }
        runOnDnsExecutor {
            val hosts = synchronized(buffer) { buffer.toSet().also { buffer.clear() } }
            query(hosts)
        }
    }

    fun query(hosts: Set<String>) {
        if (hosts.isEmpty()) return
        val server = HttpDnsManager.config?.serverUrl ?: return
        val request = Request.Builder().url("$server/d?dn=${hosts.joinToString(",")}").build()
        client.newCall(request).execute().use { response ->
            val body = response.body()?.string()
            if (!response.isSuccessful || body == null) {
                DnsLogger.debug("query", "query fail code=${response.code()} hosts=$hosts")
                return
            }
            val now = System.currentTimeMillis()
            val records = Gson().fromJson(body, Answer::class.java)?.list.orEmpty().filter { it.host in hosts }
            records.forEach { it.time = now }
            CacheManager.put(records)
            DnsLogger.debug("query", "query succeed ${records.map { it.host }}")
        }
    }
}
