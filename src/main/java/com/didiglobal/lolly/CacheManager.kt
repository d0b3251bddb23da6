package com.didiglobal.lolly

import android.content.Context
import android.content.SharedPreferences
import com.didiglobal.lolly.data.DnsRecord
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/** The DNS records in memory, kept in shared preferences so that a restart starts with them. */
internal object CacheManager {
    private val records = ConcurrentHashMap<String, DnsRecord>()
    private val gson = Gson()
    private var prefs: SharedPreferences? = null

    fun load(context: Context) {
        val sp = context.getSharedPreferences("lolly_dns_cache", Context.MODE_PRIVATE)
        prefs = sp
        sp.all.forEach { (host, json) ->
            runCatching { gson.fromJson(json as String, DnsRecord::class.java) }.getOrNull()?.let { records.putIfAbsent(host, it) }
        }
    }

    fun getRecord(host: String): DnsRecord? = records[host]

    fun getRecords(hosts: Collection<String>): Map<String, DnsRecord?> = hosts.associateWith { records[it] }

    fun put(list: List<DnsRecord>) {
        val editor = prefs?.edit()
        list.forEach {
            records[it.host] = it
            editor?.putString(it.host, gson.toJson(it))
        }
        editor?.apply()
    }
}
