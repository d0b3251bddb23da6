package com.didiglobal.lolly

import com.didiglobal.lolly.data.DnsRecord
import java.net.InetAddress

/** Why a query gave no HTTP DNS answer. */
enum class Code { HostIsEmpty, HostIsIpv4, HostLikeIpv6, NoDnsRecord, IpsIsEmpty, NeedForceAbandon, NotExtendTTL, ThrowError }

/** One lookup through HttpDnsManager.query: the host asked, and the IPs or the code that stopped it. */
class DnsRequest(private val host: String) {
    private var code: Code? = null
    private var record: DnsRecord? = null
    private var ips: MutableList<InetAddress> = mutableListOf()
    private val notes = mutableListOf<String>()

    fun getHost() = host
    fun getCode() = code
    fun setCode(code: Code) { this.code = code }
    /** No code set: the cached IPs may be used. */
    fun shouldContinue() = code == null
    fun addNote(note: String) { notes.add(note) }
    fun getNotes(): List<String> = notes
    fun getRecord() = record
    fun setRecord(record: DnsRecord) { this.record = record }
    fun getIps() = ips
    fun setIps(ips: MutableList<InetAddress>) { this.ips = ips }
}
