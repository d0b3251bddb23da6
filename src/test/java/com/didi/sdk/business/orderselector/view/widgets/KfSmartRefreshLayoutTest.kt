package com.didi.sdk.business.orderselector.view.widgets

import android.os.Looper
import android.view.View
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KfSmartRefreshLayoutTest {

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun animationOnlyRefreshFinishesAfterFloorAndReboundDelay() {
        val context = RuntimeEnvironment.getApplication()
        val layout = KfSmartRefreshLayout(context)
        layout.setRefreshContent(View(context))
        var refreshed = 0
        layout.setOnRefreshListener { refreshed++ }
        layout.setReboundDuration(300)

        layout.autoRefreshAnimationOnly()
        idle(2000)
        assertEquals(RefreshState.Refreshing, layout.state)
        // An animation-only refresh never asks the listener.
        assertEquals(0, refreshed)

        // Its finish waits floor + rebound duration before the header closes.
        layout.finishRefresh(0, true, false)
        idle(50)
        assertEquals(RefreshState.Refreshing, layout.state)
        idle(3000)
        assertNotEquals(RefreshState.Refreshing, layout.state)
    }
}
