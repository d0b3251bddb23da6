package com.didi.sdk.business.core.orderselector

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity
import com.didi.sdk.business.core.orderselector.view.widgets.hundredtwentytwotbrzim.OrderSortTypeDialog
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.business.view.banner.HhBannerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The selector's sort dialog, auto-refresh countdown, banner and grab button on the built selector. */
@RunWith(RobolectricTestRunner::class)
class OrderSelectorWidgetsTest {

    private val listPath = "/dGetSelectorOrderList"
    private var controller: ActivityController<OrderSelectorActivity>? = null

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        ActivityStackHelper.init(RuntimeEnvironment.getApplication())
        OrderSelectorApi.getState().isActive = false
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        shadowOf(Looper.getMainLooper()).idle()
        OrderSelectorApi.getState().isActive = false
    }

    private fun await(done: () -> Boolean) {
        var i = 0
        while (i < 200 && !done()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            i++
        }
    }

    private fun page(extra: String, vararg ids: String) = "{\"errno\":0,\"data\":{\"order_info\":{\"has_more\":0,\"order_list\":[" +
        ids.joinToString(",") { "{\"oid\":\"$it\",\"distance\":\"$it km\"}" } + "],\"extra_info\":{$extra}}}}"

    private fun openSelector(): OrderSelectorActivity {
        OrderSelectorApi.getInstance().openSelector(null)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        controller = Robolectric.buildActivity(OrderSelectorActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun requestsWith(operation: String) =
        BackendStandIn.requests(listPath).filter { "${it.query}&${it.body}".contains("operation=$operation") }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun chosenSortTypeRequestsTheListSortedSo() {
        BackendStandIn.seed(listPath, page("\"sort_type_list\":[{\"type\":0,\"name\":\"Nearest\"},{\"type\":2,\"name\":\"Newest\"}]", "a1"))
        val activity = openSelector()
        val sortView = activity.findViewById<TextView>(R.id.sortTypeView)
        await { sortView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, sortView.visibility)

        sortView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("orderRankDialog") as OrderSortTypeDialog
        assertEquals(listOf("Nearest", "Newest"), dialog.pickerViews!![0].items.map { it.pickerText })
        dialog.pickerViews!![0].selection = 1
        dialog.requireView().findViewById<View>(R.id.confirmBtn).performClick()
        await { requestsWith("sort_changed").isNotEmpty() }

        val request = requestsWith("sort_changed").single()
        assertTrue("${request.query}&${request.body}".contains("sort_type=2"))
        assertEquals("Newest", sortView.text.toString())
    }

    @Test
    fun countdownEndsInAnAutoRefresh() {
        BackendStandIn.seed(listPath, page("\"auto_refresh_duration\":3", "a1"))
        val activity = openSelector()
        val countDown = activity.findViewById<TextView>(R.id.autoRefreshView)
        await { countDown.text.contains("3") }
        assertTrue(countDown.text.toString(), countDown.text.startsWith("3"))
        assertTrue(requestsWith("auto_refresh").isEmpty())

        BackendStandIn.seed(listPath, page("", "b1"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        await { requestsWith("auto_refresh").isNotEmpty() && list.adapter?.itemCount == 1 && countDown.text.isEmpty() }
        assertEquals(1, requestsWith("auto_refresh").size)
        assertEquals("", countDown.text.toString())
    }

    @Test
    fun bannerShowsTheBackendBanners() {
        BackendStandIn.seed(listPath, page("\"banner_list\":[{\"type\":\"h5\",\"url\":\"https://act.example/a\",\"image\":\"\"}," +
            "{\"type\":\"applets\",\"url\":\"kfapplet://b\",\"image\":\"\"}]", "a1"))
        val activity = openSelector()
        val banner = activity.findViewById<OrderSelectorBannerView>(R.id.bannerView)
        await { banner.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, banner.visibility)
        val hhBanner = banner.findViewById<HhBannerView>(com.didi.sdk.business.orderselector.R.id.hhBannerView)
        assertEquals(2, hhBanner.adapter.realCount)
    }

    @Test
    fun grabButtonStrivesTheOrder() {
        BackendStandIn.seed(listPath, page("", "g1", "g2"))
        BackendStandIn.seed("/dStriveOrder/index", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"oid\":\"g1\"}}")
        val activity = openSelector()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        await { list.adapter?.itemCount == 2 }
        layout(list)
        val grab = list.getChildAt(0).findViewById<View>(R.id.grabBtn)
        assertNotNull(grab)
        grab.performClick()
        await { BackendStandIn.requests("dStriveOrder/index").isNotEmpty() && list.adapter?.itemCount == 1 }

        val strive = BackendStandIn.requests("dStriveOrder/index")[0]
        assertTrue("${strive.query}&${strive.body}".contains("g1"))
        assertEquals(1, list.adapter?.itemCount)
    }
}
