package com.didi.sdk.business.core.orderselector

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class OrderSelectorTest {

    private val listPath = "/dGetSelectorOrderList"

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        ActivityStackHelper.init(RuntimeEnvironment.getApplication())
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

    private fun orders(vararg ids: String) = "{\"errno\":0,\"data\":{\"order_info\":{\"has_more\":0,\"order_list\":[" +
        ids.joinToString(",") { "{\"oid\":\"$it\",\"distance\":\"$it km\"}" } + "]}}}"

    private var controller: ActivityController<OrderSelectorActivity>? = null

    /** Opens the selector the way the program does and hands back the started activity. */
    private fun openSelector(): OrderSelectorActivity {
        OrderSelectorApi.getInstance().openSelector(null)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OrderSelectorActivity::class.java.name, intent.component!!.className)
        controller = Robolectric.buildActivity(OrderSelectorActivity::class.java, intent).setup()
        return controller!!.get()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        shadowOf(Looper.getMainLooper()).idle()
        OrderSelectorApi.getState().isActive = false
    }

    private fun shownTitles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(com.didi.sdk.business.core.orderselector.R.id.orderTitle).text.toString()
        }
    }

    @Test
    fun listsOrdersFromBackendAndPullRefreshes() {
        BackendStandIn.seed(listPath, orders("a1", "a2"))
        val activity = openSelector()
        assertTrue(OrderSelectorApi.getState().isActive)
        val list = activity.findViewById<RecyclerView>(com.didi.sdk.business.core.orderselector.R.id.recyclerView)
        await { list.adapter?.itemCount == 2 }
        assertEquals(listOf("a1 km", "a2 km"), shownTitles(list))
        assertTrue(BackendStandIn.requests(listPath)[0].let { (it.query + it.body).contains("first_in") })

        // Pulling down asks again (after the first page: the first page again, marked as pulled) and shows the new list.
        BackendStandIn.seed(listPath, orders("b1"))
        val refresh = activity.findViewById<KfSmartRefreshLayout>(com.didi.sdk.business.core.orderselector.R.id.refreshLayout)
        refresh.autoRefresh()
        await { list.adapter?.itemCount == 1 }
        assertEquals(listOf("b1 km"), shownTitles(list))
        assertEquals(2, BackendStandIn.requests(listPath).size)
        assertTrue(BackendStandIn.requests(listPath)[1].let { "${it.query}&${it.body}".contains("pull_type=1") })
    }

    @Test
    fun serverErrorShowsErrorPageAndRetryRecovers() {
        BackendStandIn.seed(listPath, "{\"errno\":500,\"errmsg\":\"busy\"}")
        val activity = openSelector()
        val errorView = activity.findViewById<View>(com.didi.sdk.business.core.orderselector.R.id.errorView)
        val list = activity.findViewById<RecyclerView>(com.didi.sdk.business.core.orderselector.R.id.recyclerView)
        await { errorView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(View.GONE, list.visibility)

        BackendStandIn.seed(listPath, orders("c1"))
        activity.findViewById<View>(com.didi.sdk.business.core.orderselector.R.id.noticeRetryBtn).performClick()
        await { list.adapter?.itemCount == 1 }
        assertEquals(View.GONE, errorView.visibility)
        assertEquals(View.VISIBLE, list.visibility)
        controller!!.pause().stop().destroy()
        controller = null
        assertFalse(OrderSelectorApi.getState().isActive)
    }

    @Test
    fun disallowShowsTheDisableInfo() {
        BackendStandIn.seed(listPath, "{\"errno\":1,\"data\":{\"disable_info\":{\"title\":\"Not now\",\"msg\":\"Finish your trip first\"}}}")
        val activity = openSelector()
        val errorView = activity.findViewById<View>(com.didi.sdk.business.core.orderselector.R.id.errorView)
        await { errorView.visibility == View.VISIBLE }
        assertEquals("Not now", activity.findViewById<TextView>(com.didi.sdk.business.core.orderselector.R.id.noticeTitleView).text.toString())
        assertEquals("Finish your trip first", activity.findViewById<TextView>(com.didi.sdk.business.core.orderselector.R.id.noticeMsgView).text.toString())
    }

    @Test
    fun loadedListStaysShownWhenThePageViewIsMadeAgainAfterADisable() {
        BackendStandIn.seed(listPath, "{\"errno\":1,\"data\":{\"disable_info\":{\"title\":\"Not now\",\"msg\":\"Finish your trip first\"}}}")
        val activity = openSelector()
        await { activity.findViewById<View>(com.didi.sdk.business.core.orderselector.R.id.errorView).visibility == View.VISIBLE }
        BackendStandIn.seed(listPath, orders("e1"))
        activity.findViewById<View>(com.didi.sdk.business.core.orderselector.R.id.noticeRetryBtn).performClick()
        await { activity.findViewById<RecyclerView>(com.didi.sdk.business.core.orderselector.R.id.recyclerView).adapter?.itemCount == 1 }

        val fragment = activity.supportFragmentManager.fragments[0]
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, fragment.requireView().findViewById<View>(com.didi.sdk.business.core.orderselector.R.id.errorView).visibility)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(com.didi.sdk.business.core.orderselector.R.id.recyclerView).visibility)
    }
}
