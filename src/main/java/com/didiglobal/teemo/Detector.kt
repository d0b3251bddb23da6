/*
 * Probes whether a configured host is reachable over TCP and reports the results as Omega events.
 * start stores the config and schedules a daemon Timer that runs CleanupTask. ping resolves the
 * host and launches one sendPing per address, all sharing one pingId. sendPing records each
 * attempt before connecting and removes the record only if the connect succeeds, so failed
 * attempts pile up until CleanupTask drops or counts them. stop clears the config, which makes
 * ping and sendPing return early.
 */
package com.didiglobal.teemo

import com.didichuxing.omega.sdk.Omega
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object Detector {

    /** Pings sent and not answered yet. */
    val pingRecords: MutableList<PingRecord> = CopyOnWriteArrayList()
    /** Answered pings so far. */
    val pingCounter = AtomicInteger()
    private val pingIds = AtomicInteger()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile private var config: DetectorConfig? = null
    private var timer: Timer? = null

    /** Starts the periodic clean-up check with this config; pings go out through ping(). */
    @Synchronized
    fun start(config: DetectorConfig) {
        this.config = config
        // Cancelling the earlier timer keeps a repeated start from leaving two clean-up tasks
        // running.
        timer?.cancel()
        // A daemon timer does not keep the JVM alive; its first run comes after one cleanupMillis,
        // then it runs every cleanupMillis.
        timer = Timer("teemo-detector", true).apply { schedule(CleanupTask(config), config.cleanupMillis, config.cleanupMillis) }
    }

    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
        config = null
        pingRecords.clear()
    }

    /** Looks the configured host up and pings each of its addresses. */
    fun ping(): Job? {
        val config = config ?: return null
        val pingId = pingIds.incrementAndGet()
        return scope.launch {
            // A null result means the lookup failed and was already logged, so this round ends
            // with no records added.
            val addresses = withContext(Dispatchers.IO, DetectorPingAddressClosure(config.host)) ?: return@launch
            addresses.forEach { launch(block = DetectorPingInlinedForEachLambda1(it, pingId)) }
        }
    }

    /** A TCP connect to the address: answered pings leave the records and count towards reach. */
    fun sendPing(pingId: Int, address: InetAddress) {
        val config = config ?: return
        // The record is added before connecting, so a connect that fails or times out stays
        // pending for CleanupTask.
        val record = PingRecord(pingId, address.hostAddress ?: "", TeemoLog.nowMillis())
        pingRecords.add(record)
        try {
            Socket().use { it.connect(InetSocketAddress(address, config.port), config.timeoutMillis) }
        } catch (e: IOException) {
            TeemoLog.error("Detector, ping 失败 $address", e)
            return
        }
        pingRecords.remove(record)
        scope.launch(block = DetectorReachThresholdClosure())
    }

    fun reportReach(count: Int) {
        Omega.trackEvent("tech_teemo_ping_reach", networkAttrs().apply { put("count", count) })
    }

    /** Enough pings went unanswered: the network looks unreachable. */
    fun notifyStale() {
        Omega.trackEvent("tech_teemo_ping_stale", networkAttrs().apply { put("pending", pingRecords.size) })
    }

    /** The network as NetworkMonitor last saw it. */
    private fun networkAttrs() = hashMapOf<String, Any>(
        "connected" to NetworkMonitor.isConnected,
        "network_type" to NetworkMonitor.networkType,
        "signal_level" to NetworkMonitor.signalLevel,
        "vpn" to NetworkMonitor.vpnName,
        "proxy" to NetworkMonitor.proxy,
    )

    // Drops expired ping records and reports once enough stale records remain
    class CleanupTask(val config: DetectorConfig) : TimerTask() {

        override fun run() {
            try {
                val tmpList = ArrayList<PingRecord>(pingRecords)
                val now = TeemoLog.nowMillis()
                //这里可能需要重新考虑下删除
                val deleteList = ArrayList<PingRecord>()
                var count = 0
                // With keepMillis 60000 and staleMillis 10000, a record aged 70000 is deleted, one
                // aged 5000 is skipped as too fresh, and one aged 30000 is counted; ages exactly
                // at either bound are counted.
                tmpList.forEach { pair ->
                    if (now - pair.time > config.keepMillis) {
                        deleteList.add(pair)
                    } else if (now - pair.time < config.staleMillis) {

                    } else {
                        count++
                    }
                }
                pingRecords.removeAll(deleteList.toSet())
                if (count >= config.reachCount) {
                    notifyStale()
                }
            } catch (e: Throwable) {
                TeemoLog.error("Detector, timer error", e)
            }
        }
    }

}
