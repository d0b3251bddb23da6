/*
 * Holds the process-wide HTTP DNS state and answers lookups from the cached records. `init` runs
 * once: it stores the config and runs a closure built from the context and config, then runs it
 * again whenever Apollo reloads its cache or changes a toggle. `applyConfig` parses the config
 * into `ApolloDnsInfo`, sets the enable flag and, when the info changes, reconfigures
 * `BufferQuery`. `query` sorts a request by its host and by the state of its cached record, then
 * sets a code or note on it.
 */
package com.didiglobal.lolly

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener
import com.didiglobal.lolly.data.DnsRecord
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean
import util.IpAddressChecker
import util.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HttpDnsManager {
    /**
     * `compareAndSet` on this flag lets only the first `init` call set things up, even when calls
     * overlap.
     */
    val dnsInited = AtomicBoolean()
    var dnsEnable = AtomicBoolean(true)
        private set
    /**
     * Once true, `applyConfig` does nothing and `isEnabled` returns false.
     */
    var dnsError = false
    var initTime = 0L
    internal var config: DnsConfig? = null
    /**
     * Last applied info; while null, the next `applyConfig` with DNS enabled counts as the first
     * run.
     */
    internal var state: ApolloDnsInfo? = null

    internal fun init(context: Context, config: DnsConfig) {
        if (dnsInited.compareAndSet(false, true)) {
            initTime = System.currentTimeMillis()
            this.config = config
            val block = HttpDnsManagerInitBlockClosure(context, config)
            // Runs once right away, so the config applies before any Apollo callback fires.
            block()
            Apollo.addCacheLoadedListener(object : OnCacheLoadedListener {
                override fun onCacheLoaded() {
                    Logger.d("manager", "Apollo changed--cache")
                    block()
                }
            })
            Apollo.addToggleStateListener(object : OnToggleStateChangeListener {
                override fun onStateChanged() {
                    Logger.d("manager", "Apollo changed--toggle")
                    block()
                }
            })
        }
        // Runs on every `init` call, including repeated ones.
        TestUtil.check()
    }

    fun isEnabled() = dnsInited.get() && dnsEnable.get() && !dnsError

    internal fun applyConfig(context: Context, config: DnsConfig) {
        if (dnsError) return
        val info = ApolloDnsInfo.parse(config)
        Logger.d("manager", "dns apollo info $info")
        dnsEnable.set(info.isDnsEnable())
        // Returning here leaves `state` untouched, so a later enable is still compared with the
        // old info.
        if (!dnsEnable.get()) {
            Logger.i("manager", "dnsEnable=false")
            return
        }

        val old = state
        val isFirstRun = old == null
        // Identical info skips setup, so repeated Apollo callbacks do not reset `BufferQuery`.
        if (!isFirstRun && ApolloDnsInfo.isSameInfo(old!!, info)) {
            Logger.d("manager", "dns apollo info set fail: same to old")
            return
        }
        state = info
        Logger.d("manager", "dns apollo info set succeed firstRun=$isFirstRun")

        BufferQuery.setup(info.getHostNames(), info.getTimeout())

        // One-time setup: the checker, the cache load, the core-host loop started on the main
        // looper after 10 seconds, and a preload of the distinct hosts.
        if (isFirstRun) {
            IpAddressChecker.init(context)
            CacheManager.load(context)
            Handler(Looper.getMainLooper()).postDelayed({
                startCoreHostLoop()
            }, 10000L)
            BufferQuery.preload(info.getHosts().distinct(), true)
        }
    }

    fun query(req: DnsRequest) {
        val host = req.getHost()
        try {
            // Empty hosts and IP literals get a code here, and `shouldContinue` then decides
            // whether to look up the cache.
            when {
                host.isEmpty() -> {
                    req.setCode(Code.HostIsEmpty)
                }
                IpAddressChecker.isIpv4(host) -> {
                    req.setCode(Code.HostIsIpv4)
                }
                IpAddressChecker.isIpv6(host) -> {
                    req.setCode(Code.HostLikeIpv6)
                }
            }
            if (!req.shouldContinue()) return
            val record = CacheManager.getRecord(host)
            // Checked in order: no record, no usable IPs, fresh, soft-expired but not
            // hard-expired, force-abandoned, then extended TTL.
            when {
                record == null -> {
                    req.setCode(Code.NoDnsRecord)
                }
                hasNoIps(record, req) -> {
                    req.setCode(Code.IpsIsEmpty)
                }
                !record.isSoftExpired() -> {
                    // 有有效ip
                    req.addNote("!SoftExpired")
                    return
                }
                !record.isExpired() -> {
                    // 软过期
                    req.addNote("!Expired")
                }
                record.isForceAbandon() -> {
                    // 强制丢弃
                    req.setCode(Code.NeedForceAbandon)
                }
                // A hard-expired record is kept only when the current info enables an extended
                // TTL.
                state!!.isExtendTtl() -> {
                    // 激活延长ttl
                    req.addNote("extendTTL")
                }
                else -> {
                    // 未激活延长ttl
                    req.setCode(Code.NotExtendTTL)
                }
            }
        } catch (e: Throwable) {
            // If setting `ThrowError` also fails, the host is recycled before the second error
            // propagates.
            try {
                req.setCode(Code.ThrowError)
            } catch (e1: Throwable) {
                BufferQuery.recycle(host)
                throw e1
            }
        }
        BufferQuery.recycle(host)
    }

    private fun hasNoIps(record: DnsRecord, req: DnsRequest): Boolean {
        req.setRecord(record)
        val list = record.ipRecords().filter {
            it.ip.isNotEmpty()
        }.map {
            InetAddress.getByName(it.ip)
        }
        req.setIps(list.toMutableList())
        return req.getIps().isEmpty()
    }

    internal fun startCoreHostLoop() {
        GlobalScope.launch(block = HttpDnsManagerStartCoreHostLoopClosure())
    }
}
