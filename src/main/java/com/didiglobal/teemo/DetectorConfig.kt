package com.didiglobal.teemo

/** Where the detector pings (a TCP connect to host:port) and when unanswered pings count as stale. */
class DetectorConfig(
    val host: String,
    val port: Int,
    val timeoutMillis: Int = 3000,
    /** Unanswered pings older than this are dropped. */
    val keepMillis: Long = 60_000L,
    /** Unanswered pings older than this count as stale. */
    val staleMillis: Long = 10_000L,
    /** How many stale pings make the network count as unreachable. */
    val reachCount: Int = 3,
    /** Period of the clean-up check. */
    val cleanupMillis: Long = 5_000L,
)

/** A ping sent and not answered yet. */
data class PingRecord(val pingId: Int, val address: String, val time: Long)
