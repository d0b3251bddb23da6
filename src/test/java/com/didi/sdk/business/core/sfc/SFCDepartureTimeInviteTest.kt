package com.didi.sdk.business.core.sfc

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.sfc.api.SFCApi
import com.didi.sdk.business.core.sfc.api.SFCInviteManager
import com.didi.sdk.business.core.sfc.api.model.SfcInviteParam
import com.didi.sdk.business.core.sfc.home.widget.SFCTimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SFCDepartureTimeInviteTest {

    private class Result : SFCInviteManager.DepartureTimeCallback {
        var oid: String? = null
        var success: Boolean? = null
        var errmsg: String? = null
        override fun onResult(oid: String, success: Boolean, errmsg: String?) {
            this.oid = oid
            this.success = success
            this.errmsg = errmsg
        }
    }

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        ActivityStackHelper.init(RuntimeEnvironment.getApplication())
        ShadowAlertDialog.reset()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    private fun await(done: () -> Boolean) {
        var i = 0
        while (i < 200 && !done()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            i++
        }
    }

    private fun sent(path: String): String =
        BackendStandIn.requests(path)[0].let { it.query + "&" + it.body }

    @Test
    fun pickedDepartureTimeIsSentWithTheInvite() {
        BackendStandIn.seed("/dGetSfcTimePicker", "{\"errno\":0,\"data\":{\"times\":[1700000000,1700001800,1700003600]," +
            "\"departure_range\":{\"start\":1700000000,\"end\":1700003600},\"info\":{\"title\":\"Leave when?\",\"subtitle\":\"Passenger asks 9:00\"}}}")
        BackendStandIn.seed("/dCreateInvite", "{\"errno\":0}")
        val result = Result()

        SFCApi.getInstance().getInviteManager().inviteWithDepartureTime(
            "o9", SfcInviteParam("1", "260", "s1", 3), 2, "g7", result)
        await { ShadowAlertDialog.getLatestAlertDialog() != null }

        assertTrue(sent("/dGetSfcTimePicker").contains("oid=o9"))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        assertEquals("Leave when?", (shadowOf(dialog).customTitleView.findViewById<TextView>(R.id.sfc_time_picker_title)).text.toString())
        assertEquals(3, dialog.listView.adapter.count)
        shadowOf(dialog).clickOnItem(1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { result.success != null }

        assertEquals("o9", result.oid)
        assertEquals(true, result.success)
        val invite = sent("/dCreateInvite")
        assertTrue(invite, invite.contains("oid=o9") && invite.contains("start_time=1700001800"))
        assertTrue(invite, invite.contains("seat_count=2") && invite.contains("gvid=g7") && invite.contains("product_id=260"))
    }

    @Test
    fun rangeStartingAfterTheLastTimeFailsWithoutPicker() {
        BackendStandIn.seed("/dGetSfcTimePicker", "{\"errno\":0,\"data\":{\"times\":[1700000000,1700001800]," +
            "\"departure_range\":{\"start\":1700009000,\"end\":1700009900}}}")
        val result = Result()

        SFCApi.getInstance().getInviteManager().inviteWithDepartureTime("o5", null, null, null, result)
        await { result.success != null }

        assertEquals(false, result.success)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(BackendStandIn.requests("/dCreateInvite").isEmpty())
    }

    @Test
    fun timePickerFailureHandsOnTheBackendsMessage() {
        BackendStandIn.seed("/dGetSfcTimePicker", "{\"errno\":1001,\"errmsg\":\"Order gone\"}")
        val result = Result()

        SFCApi.getInstance().getInviteManager().inviteWithDepartureTime("o6", null, null, null, result)
        await { result.success != null }

        assertEquals(false, result.success)
        assertEquals("Order gone", result.errmsg)
    }

    @Test
    fun pickerOffersOnlyTimesInsideTheRange() {
        val config = SFCTimePicker.Config("t", 1700003600L, null, listOf(1700000000L, 1700001800L, 1700003600L, 1700005400L), 1700001800L)
        assertEquals(listOf(1700001800L, 1700003600L), SFCTimePicker.selectableTimes(config))
    }
}
