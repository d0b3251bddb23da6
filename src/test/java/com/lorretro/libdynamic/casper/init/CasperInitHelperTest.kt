package com.lorretro.libdynamic.casper.init

import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.didi.casper.core.loader.cache.CasperCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class CasperInitHelperTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        CasperCache.clear()
        runBlocking { CasperInitHelper.init(RuntimeEnvironment.getApplication()).join() }
    }

    private fun zip(name: String, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use {
            it.putNextEntry(ZipEntry(name))
            it.write(text.toByteArray())
            it.closeEntry()
        }
        return out.toByteArray()
    }

    @Test
    fun previewDownloadsAndUnzipsTheCardTemplates() {
        val url = "https://casper.didi.example/tpl/p1.zip"
        BackendStandIn.seed(
            "/casper/preview/cards",
            "{\"data\":{\"cards\":[{\"card_id\":\"p1\",\"url\":\"$url\",\"preload\":true}," +
                "{\"card_id\":\"p2\",\"url\":\"https://casper.didi.example/tpl/p2.zip\",\"preload\":false}]}}"
        )
        BackendStandIn.seedBytes("/tpl/p1.zip", zip("p1.js", "render(card)"))

        runBlocking { CasperInitHelper.casperCardsPreviewDownload().join() }

        val file = CasperCache.get(url)!!
        assertEquals("p1.js", file.name)
        assertEquals("render(card)", file.readText())
        assertEquals(1, BackendStandIn.requests("/tpl/p1.zip").size)
        assertEquals(0, BackendStandIn.requests("/tpl/p2.zip").size)
    }

    @Test
    fun initDropsTemplatesUnusedForAWeek() {
        val dir = com.didi.casper.core.loader.cache.CasperCacheManager.cacheDir
        val stale = java.io.File(dir, "stale").apply { mkdirs(); setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000) }
        val fresh = java.io.File(dir, "fresh").apply { mkdirs() }

        runBlocking { CasperInitHelper.init(RuntimeEnvironment.getApplication()).join() }

        assertEquals(false, stale.exists())
        assertEquals(true, fresh.exists())
    }
}
