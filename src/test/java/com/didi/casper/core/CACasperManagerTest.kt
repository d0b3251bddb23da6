package com.didi.casper.core

import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendStandIn
import com.didi.casper.core.business.model.CACasperCardModelParser
import com.didi.casper.core.loader.cache.CasperCache
import com.lorretro.libdynamic.casper.init.CasperInitHelper
import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CACasperManagerTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        CasperCache.clear()
        runBlocking { CasperInitHelper.init(RuntimeEnvironment.getApplication()).join() }
    }

    @Test
    fun rendersTheCardsWhoseTemplateDownloads() {
        BackendStandIn.seedBytes("/tpl/a.js", byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()) + "render()".toByteArray())
        val cards = CACasperCardModelParser.parse(JSONArray(
            "[{\"card_id\":\"a\",\"url\":\"https://casper.didi.example/tpl/a.js\",\"data\":{\"title\":\"A\"}}," +
                "{\"card_id\":\"b\",\"url\":\"https://casper.didi.example/tpl/missing.js\"}]"
        ))
        val manager = CACasperManager(RuntimeEnvironment.getApplication())
        var finished = false
        manager.cardRenderer.onFinished = { finished = true }

        val job = MainScope().launch { manager.renderViewsByDatas(cards) }
        var i = 0
        while (i < 200 && !job.isCompleted) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            i++
        }

        val view = cards[0].view as LinearLayout
        assertEquals("title: A", (view.getChildAt(0) as TextView).text.toString())
        assertNull(cards[1].view)
        assertTrue(cards[1].renderResult!!.isFailure)
        assertTrue(manager.sdkRenderDurationParams.containsKey(cards[0]))
        assertTrue(finished)
    }
}
