package com.didiglobal.watermark.view

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import backend.BackendStandIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import protocol.Protocol

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatermarkViewManagerTest {

    private fun watermarks(activity: Activity): Int {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).count { decor.getChildAt(it) is WatermarkView }
    }

    @Test
    fun theLoadedWatermarkIsLaidOverTheActivityOnTop() {
        BackendStandIn.reset()
        val base = BackendStandIn.start()
        BackendStandIn.seed("/watermark/data", """{"data":{"content":"driver 42","image":"$base/watermark/tile.png"}}""")
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", it) }
        BackendStandIn.seedBytes("/watermark/tile.png", png.toByteArray())
        WatermarkViewManager.setWatermarkView(null)
        WatermarkViewManager.updateState(false)

        WatermarkViewManager.init(RuntimeEnvironment.getApplication(), object : Protocol {
            override fun getRequestUrl() = "$base/watermark/data"
            override fun getScale() = 0.5f
            override fun getLayoutDirection() = 0
            override fun isUseApplicationContext() = true
            override fun getMinHeightDiff() = -1
        })
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = first.get()
        val end = System.currentTimeMillis() + 10_000
        while (watermarks(activity) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, watermarks(activity))
        assertEquals("driver 42", WatermarkViewManager.getResponse()?.data?.content)
        assertEquals(1, BackendStandIn.requests("/watermark/tile.png").size)

        // The next screen gets its own watermark; coming back to the top adds no second one.
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, watermarks(second))
        first.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, watermarks(activity))
        assertTrue(WatermarkViewManager.getWatermarkView()!!.context is Application)
    }
}
