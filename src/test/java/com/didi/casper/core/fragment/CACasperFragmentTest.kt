package com.didi.casper.core.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.didi.casper.core.base.protocol.CAProtocol
import com.didi.casper.core.dialog.CADialogErrorView
import com.didi.casper.core.loader.cache.CasperCache
import com.lorretro.libdynamic.casper.init.CasperInitHelper
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CACasperFragmentTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        CasperCache.clear()
        runBlocking { CasperInitHelper.init(RuntimeEnvironment.getApplication()).join() }
    }

    private fun await(done: () -> Boolean) {
        var i = 0
        while (i < 200 && !done()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            i++
        }
    }

    private fun open(cardId: String): Pair<FragmentActivity, CACasperFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CACasperFragment().apply {
            arguments = Bundle().apply { putString(CACasperFragment.ARG_URL, "casper://page?card_id=$cardId&city=5") }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun rendersTheCardFromItsInfoAndPausesWithTheApp() {
        BackendStandIn.seed(
            "/casper/card/info",
            "{\"data\":{\"cards\":[{\"card_id\":\"c1\",\"name\":\"weather\",\"data\":{\"title\":\"Sunny\"}}]}}"
        )
        val (host, fragment) = open("c1")
        await { fragment.cardModel?.view != null && fragment.container!!.childCount > 0 }

        assertTrue(texts(fragment.container!!).contains("title: Sunny"))
        assertEquals(View.GONE, fragment.loadingBar!!.visibility)
        val sent = JSONObject(BackendStandIn.requests("/casper/card/info").single().body)
        assertEquals("c1", sent.getJSONArray("card_ids").getString(0))
        assertEquals("5", sent.getJSONObject("query").getString("city"))

        CAProtocol.get().onAppStateChanged(false)
        assertTrue(fragment.pageController.isPaused)
        CAProtocol.get().onAppStateChanged(true)
        assertTrue(!fragment.pageController.isPaused)
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    }

    @Test
    fun showsTheErrorViewOnAnEmptyAnswer() {
        BackendStandIn.seed("/casper/card/info", "{\"data\":{\"cards\":[]}}")
        val (host, fragment) = open("c2")
        await { fragment.container!!.childCount > 0 }

        val error = fragment.container!!.getChildAt(0)
        assertTrue(error is CADialogErrorView)
        assertEquals(View.VISIBLE, error.findViewById<View>(com.didi.casper.core.R.id.error_view).visibility)
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    }

    @Test
    fun aBridgeCallReachesTheHandler() {
        BackendStandIn.seed("/casper/card/info", "{\"data\":{\"cards\":[]}}")
        val (host, fragment) = open("c3")
        val fetched = mutableListOf<Map<String, Any?>?>()
        fragment.bridgeHandler = object : CABridgeHandler {
            override fun handle(data: Map<String, Any?>?, callback: ((Map<String, Any?>?) -> Unit)?) {}
            override fun dispatch(data: Map<String, Any?>?, callback: ((Map<String, Any?>?) -> Unit)?) {}
            override fun fetch(data: Map<String, Any?>?, callback: ((Map<String, Any?>?) -> Unit)?) {
                fetched.add(data)
                callback?.invoke(mapOf("ok" to true))
            }
            override fun applyStyle(style: String?) {}
        }
        var answer: Map<String, Any?>? = null

        assertTrue(fragment.engine!!.callBridge("fetch", mapOf("api" to "weather")) { answer = it })
        assertTrue(fragment.engine!!.callBridge("setNavigationBarHidden", mapOf("hidden" to true), null))

        assertEquals(listOf(mapOf("api" to "weather")), fetched)
        assertEquals(true, answer!!["ok"])
        assertEquals(View.GONE, fragment.navigationView!!.visibility)
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    }
}
