package com.didiglobal.lolly

import android.os.Looper
import backend.BackendStandIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HttpDnsManagerTest {

    companion object {
        /** The backend with the HTTP DNS toggle runs before the app starts, and the start starts HTTP DNS. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.start()
            BackendStandIn.reset()
            // the manager keeps its state for the process: an earlier test's app start is not this one
            HttpDnsManager.dnsInited.set(false)
            HttpDnsManager.state = null
            val toggle = JSONObject().put("name", "lolly_httpdns").put("allow", 1)
                .put("experiment", JSONObject().put("params", JSONObject().put("hosts", "api.example.com,map.example.com")))
            BackendStandIn.seed("/ep/as/toggles", JSONObject().put("errno", 0)
                .put("data", JSONObject().put("toggles", JSONArray().put(toggle))).toString())
            BackendStandIn.seed("/d", """{"list":[{"host":"api.example.com","ips":[{"ip":"127.0.0.5"}],"ttl":300},
                {"host":"map.example.com","ips":[],"ttl":300}]}""")
        }
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theApolloToggleTurnsDnsOnAndHostsResolveThroughTheServerThenFromTheCache() {
        // The app's start turned the manager on with the toggle; it preloads its hosts from the DNS server.
        waitFor { CacheManager.getRecord("map.example.com") != null }
        assertTrue(HttpDnsManager.isEnabled())
        assertEquals("dn=api.example.com,map.example.com", BackendStandIn.requests("/d").single().query)

        val request = DnsRequest("api.example.com")
        HttpDnsManager.query(request)
        assertTrue(request.shouldContinue())
        assertEquals("127.0.0.5", request.getIps().single().hostAddress)
        assertEquals(1, BackendStandIn.requests("/d").size)

        val empty = DnsRequest("map.example.com").also { HttpDnsManager.query(it) }
        assertEquals(Code.IpsIsEmpty, empty.getCode())
        val literal = DnsRequest("127.0.0.1").also { HttpDnsManager.query(it) }
        assertEquals(Code.HostIsIpv4, literal.getCode())
        val unknown = DnsRequest("other.example.com").also { HttpDnsManager.query(it) }
        assertEquals(Code.NoDnsRecord, unknown.getCode())
        assertFalse(unknown.shouldContinue())
    }
}
