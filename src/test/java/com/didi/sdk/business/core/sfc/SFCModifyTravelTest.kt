package com.didi.sdk.business.core.sfc

import android.os.Looper
import backend.BackendStandIn
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.sfc.modifytravel.api.SFCModifyTravelBiz
import com.didi.sdk.business.core.sfc.modifytravel.model.SFCModifyTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SFCModifyTravelTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        ActivityStackHelper.init(RuntimeEnvironment.getApplication())
    }

    private fun send(params: Map<String, Any?>): AtomicReference<Int?> {
        val errno = AtomicReference<Int?>()
        val callback = object : NetRequestCallback<SFCModifyTravelResponse> {
            override fun onReceiveResponse(tag: String?, response: SFCModifyTravelResponse?) {
                errno.set(response?.errno ?: -1)
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                errno.set(response?.errno ?: -1)
            }
        }
        // The request is built on the main thread, which this test drives below.
        val worker = thread { runBlocking { SFCModifyTravelBiz.updateTravel(params, callback) } }
        var i = 0
        while (i < 200 && errno.get() == null) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            i++
        }
        worker.join(5000)
        return errno
    }

    @Test
    fun changedTravelIsSentWithTheDriversPlace() {
        BackendStandIn.seed("/dUpdateTravel", "{\"errno\":0}")

        val errno = send(mapOf("travel_id" to "t1", "seat_count" to 3))

        assertEquals(0, errno.get())
        val sent = BackendStandIn.requests("/dUpdateTravel")[0]
        val all = sent.query + "&" + sent.body
        assertTrue(all.contains("travel_id=t1") && all.contains("seat_count=3") && all.contains("city_id="))
    }
}
