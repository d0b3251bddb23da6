package com.didiglobal.teemo

import android.os.Looper
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import backend.BackendStandIn
import com.didichuxing.omega.sdk.Omega
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.SignalStrengthBuilder

@RunWith(RobolectricTestRunner::class)
class DetectorTest {

    companion object {
        /** The backend runs before the app starts, so the start points the detector at it. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    private fun event(id: String) = Omega.getTrackedEvents().lastOrNull { it.eventId == id }

    @Test
    fun answeredPingsReportReachAndUnansweredOnesReportStaleWithTheNetworkState() {
        val app = RuntimeEnvironment.getApplication()
        val tm = app.getSystemService(TelephonyManager::class.java)
        Teemo.startNetworkMonitor(app) {}
        val lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).setRssnr(300).build()
        val strength: SignalStrength = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(listOf(lte)).build()
        shadowOf(tm).setSignalStrength(strength)
        shadowOf(Looper.getMainLooper()).idle()
        Omega.clearTrackedEvents()
        Detector.pingCounter.set(0)
        // the detector the app started pings the backend
        runBlocking { Detector.ping()!!.join() }
        val end = System.currentTimeMillis() + 10_000
        while (event("tech_teemo_ping_reach") == null && System.currentTimeMillis() < end) Thread.sleep(10)
        val reach = event("tech_teemo_ping_reach")!!
        assertEquals(1, reach.getAttr("count"))
        assertEquals(strength.level, reach.getAttr("signal_level"))
        assertTrue(strength.level > 0)
        assertEquals(NetworkMonitor.isConnected, reach.getAttr("connected"))
        assertTrue(Detector.pingRecords.isEmpty())

        // Nothing listens on this port: the ping stays unanswered and the clean-up reports it.
        val closed = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val config = DetectorConfig("127.0.0.1", closed, staleMillis = 0, reachCount = 1, cleanupMillis = 60_000)
        Detector.start(config)
        runBlocking { Detector.ping()!!.join() }
        assertEquals(1, Detector.pingRecords.size)
        Detector.CleanupTask(config).run()
        assertEquals(strength.level, event("tech_teemo_ping_stale")!!.getAttr("signal_level"))
        Detector.stop()
        Teemo.stopNetworkMonitor()
    }
}
