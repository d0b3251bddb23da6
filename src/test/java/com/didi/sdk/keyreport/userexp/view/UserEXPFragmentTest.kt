package com.didi.sdk.keyreport.userexp.view

import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import backend.BackendStandIn
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog
import com.didi.sdk.keyreport.userexp.viewmodel.CommonViewModel
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import params.PopupParams

@RunWith(RobolectricTestRunner::class)
class UserEXPFragmentTest {

    private class DismissRecorder : BottomPopupWindowDialog.Callback {
        var dismissed: Any? = null
        override fun onStateChanged(state: Int) {}
        override fun onDismiss(dismissData: Any?) {
            dismissed = dismissData
        }
    }

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        BackendStandIn.seed("/event/vote/detail", "{\"eventId\":\"77\",\"upNum\":5,\"downNum\":2}")
        BackendStandIn.seed("/exp/comment/list", "{\"errno\":0,\"comments\":[{\"commentId\":\"c1\",\"content\":\"Still jammed\"}]}")
        BackendStandIn.seed("/exp/comment/config", "{\"text\":\"Say what you see\"}")
    }

    private fun await(done: () -> Boolean) {
        var i = 0
        while (i < 200 && !done()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            i++
        }
    }

    private fun params(showCommit: Boolean = false, extra: String? = null) = PopupParams().apply {
        eventId = "77"
        reportCode = "jam"
        this.showCommit = showCommit
        this.extra = extra
        dismissData = "closed-77"
    }

    private fun open(params: PopupParams, speed: Float? = null, callback: BottomPopupWindowDialog.Callback? = null):
        Pair<FragmentActivity, UserEXPFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewModelProviders.of(host).get(CommonViewModel::class.java).apply {
            setPopupCallback(callback)
            setSpeedInfo(BottomPopupWindowDialog.SpeedInfo(speed))
        }
        val fragment = UserEXPFragment.newInstance(Bundle().apply { putSerializable(UserEXPViewModel.KEY_PARAMS, params) })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        host.supportFragmentManager.executePendingTransactions()
        val root = fragment.requireView()
        val model = ViewModelProviders.of(fragment).get(UserEXPViewModel::class.java)
        await { root.findViewById<LinearLayout>(R.id.report_exp_barrage).childCount > 0 &&
            root.findViewById<TextView>(R.id.report_vote_up_num).text.isNotEmpty() &&
            (!params.showCommit || model.commentConfigData.value != null) }
        return host to fragment
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheEventsVotesAndCommentsFromTheServices() {
        val (_, fragment) = open(params())
        val root = fragment.requireView()

        assertEquals("Still there 5", text(root, R.id.report_vote_up_num))
        assertEquals("Gone 2", text(root, R.id.report_vote_down_num))
        assertEquals("5 still there, 2 gone", text(root, R.id.report_exp_vote_text))
        val barrage = root.findViewById<LinearLayout>(R.id.report_exp_barrage)
        assertEquals("Still jammed", (barrage.getChildAt(0) as TextView).text.toString())
        assertEquals("event_id=77", BackendStandIn.requests("/event/vote/detail").single().query)
        assertEquals("event_id=77", BackendStandIn.requests("/exp/comment/list").single().query)
    }

    @Test
    fun aQuickUpdateIsPostedAsACommentOnTheEvent() {
        BackendStandIn.seed("/carcircle/comment/post", "{\"errno\":0,\"commentId\":\"c9\"}")
        val (host, fragment) = open(params(showCommit = true, extra = "[{\"type\":\"boast\",\"text\":\"All clear now\"}]"))
        val root = fragment.requireView()

        root.findViewById<View>(R.id.fl_commit_layout).performClick()
        val panel = host.findViewById<LinearLayout>(R.id.report_quick_update_panel)
        assertEquals("Say what you see", (panel.getChildAt(0) as TextView).text.toString())
        val item = panel.getChildAt(1) as TextView
        assertEquals("All clear now", item.text.toString())
        item.performClick()
        await { (root.findViewById<LinearLayout>(R.id.report_exp_barrage)).childCount == 2 }

        val sent = BackendStandIn.requests("/carcircle/comment/post").single()
        assertEquals("POST", sent.method)
        assertTrue(sent.body, sent.body.contains("\"eventId\":\"77\"") && sent.body.contains("\"content\":\"All clear now\""))
        assertNull(host.findViewById(R.id.report_quick_update_panel))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.fl_commit_boast_lav).visibility)
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.fl_commit_update_lav).visibility)
        val barrage = root.findViewById<LinearLayout>(R.id.report_exp_barrage)
        assertEquals("All clear now", (barrage.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun noQuickUpdateWhileDrivingFast() {
        val (host, fragment) = open(params(showCommit = true), speed = 35f)

        fragment.requireView().findViewById<View>(R.id.fl_commit_layout).performClick()

        assertNull(host.findViewById(R.id.report_quick_update_panel))
        assertEquals("\u5f53\u524d\u8f66\u901f\u8f83\u5feb\uff0c\u8bf7\u52ff\u5206\u5fc3\u9a7e\u9a76", ShadowToast.getTextOfLatestToast())
        assertTrue(BackendStandIn.requests("/carcircle/comment/post").isEmpty())
    }

    @Test
    fun backClosesThePopupAndHandsTheDismissDataBack() {
        val recorder = DismissRecorder()
        val (host, fragment) = open(params(), callback = recorder)
        val root = fragment.requireView()

        root.requestFocus()
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("closed-77", recorder.dismissed)
        assertFalse(fragment.isAdded)
        assertEquals(0, host.supportFragmentManager.backStackEntryCount)
    }
}
