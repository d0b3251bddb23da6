package com.didiglobal.rabbit.didihttp

import android.app.Application
import backend.BackendStandIn
import com.didiglobal.rabbit.Rabbit
import didihttp.DidiHttpClient
import didihttp.Request
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import okhttp3.Headers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiveDidiHttpTest {

    @Test
    fun requestsTheRedirectPicksRunOnOkHttpAndTheRestStayOnDidiHttp() {
        BackendStandIn.reset()
        val base = BackendStandIn.start()
        BackendStandIn.seed("/rabbit/moved", """{"via":"okhttp"}""")
        BackendStandIn.seed("/rabbit/kept", """{"via":"didihttp"}""")
        val failed = mutableListOf<Request>()
        Rabbit.instance.init(object : Redirect {
            override fun shouldRedirect(request: Request) = request.url().encodedPath().startsWith("/rabbit/moved")
            override fun onFail(request: Request, t: Throwable) { failed.add(request) }
        })
        val client = DidiHttpClient(5000, 5000)

        val moved = Request("$base/rabbit/moved", "GET", Headers.of(), null)
        val call = client.newCall(moved)
        assertTrue(call is DidiHttpCall)
        assertEquals("""{"via":"okhttp"}""", call.execute().body()!!.string())
        assertTrue(moved.options().isRedirected)

        val kept = Request("https://api.example.com/rabbit/kept", "GET", Headers.of(), null)
        val keptCall = client.newCall(kept)
        assertFalse(keptCall is DidiHttpCall)
        assertEquals("""{"via":"didihttp"}""", keptCall.execute().body()!!.string())
        assertFalse(kept.options().isRedirected)

        // OkHttp cannot reach the host: the Redirect hears of the failure.
        val port = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val broken = Request("http://127.0.0.1:$port/rabbit/moved", "GET", Headers.of(), null)
        assertThrows(IOException::class.java) { client.newCall(broken).execute() }
        assertEquals(listOf(broken), failed)
    }
}
