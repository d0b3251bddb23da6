package com.didiglobal.lolly

import android.app.Application
import android.os.Looper
import backend.BackendStandIn
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.ApolloImpl
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpDnsManagerTest {

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theApolloToggleTurnsDnsOnAndHostsResolveThroughTheServerThenFromTheCache() {
        val app = RuntimeEnvironment.getApplication()
        BackendStandIn.reset()
        val base = BackendStandIn.start()
        HttpDnsManager.dnsInited.set(false)
        HttpDnsManager.state = null
        val toggle = JSONObject().put("name", "lolly_httpdns").put("allow", 1)
            .put("experiment", JSONObject().put("params", JSONObject().put("hosts", "api.example.com,map.example.com")))
        BackendStandIn.seed("/ep/as/toggles", JSONObject().put("errno", 0)
            .put("data", JSONObject().put("toggles", JSONArray().put(toggle))).toString())
        BackendStandIn.seed("/d", """{"list":[{"host":"api.example.com","ips":[{"ip":"127.0.0.5"}],"ttl":300},
            {"host":"map.example.com","ips":[],"ttl":300}]}""")
        Apollo.instance = ApolloImpl()
        Apollo.init(app)

        HttpDnsManager.init(app, DnsConfig(serverUrl = base, coreHosts = listOf("api.example.com")))
        // The toggle arrives: the manager turns on and preloads its hosts from the DNS server.
        Apollo.start(false) {}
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
