package com.didi.sdk.keyreport.supply

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.keyreport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SupplyTextVoicePicViewTest {

    private class Confirmed : SupplyTextVoicePicView.SupplyTextVoicePicListener {
        var report: Triple<String?, String?, String?>? = null
        override fun onConfirm(text: String?, voiceFilePath: String?, picPath: String?) {
            report = Triple(text, voiceFilePath, picPath)
        }
        override fun onDismiss() {}
    }

    private lateinit var activity: FragmentActivity
    private lateinit var card: SupplyTextVoicePicView
    private val confirmed = Confirmed()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        card = SupplyTextVoicePicView(activity, null)
        card.setSupplyTextVoicePicListener(confirmed)
        activity.setContentView(card)
    }

    /** Taps the view after the card's double-tap guard has passed. */
    private fun tap(id: Int) {
        Thread.sleep(310)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        card.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typedTextIsReported() {
        tap(R.id.text_voice_input_icon)
        val input = card.findViewById<TextView>(R.id.text_input_view)
        assertEquals(View.VISIBLE, input.visibility)
        input.text = "Big pothole on the right lane"

        tap(R.id.confirm_report_button)

        assertEquals(Triple<String?, String?, String?>("Big pothole on the right lane", null, null), confirmed.report)
    }

    @Test
    fun aCardMadeInCodeWithOnlyAContextWorks() {
        card = SupplyTextVoicePicView(activity)
        activity.setContentView(card)
        card.setReportContext(false, "u1", "o1")

        tap(R.id.text_voice_input_icon)

        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.text_input_view).visibility)
    }

    @Test
    fun aRecordedVoiceMessageIsReported() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)

        tap(R.id.voice_input_start_to_record)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.voice_input_recording_layout).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        tap(R.id.voice_input_recording_layout)

        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.voice_input_playing_layout).visibility)
        assertEquals("3s", card.findViewById<TextView>(R.id.voice_input_playing_text).text.toString())
        tap(R.id.confirm_report_button)
        val (text, voice, pic) = confirmed.report!!
        assertNull(text)
        assertTrue(voice, voice!!.endsWith(".aac"))
        assertNull(pic)
    }

    @Test
    fun switchingToTextWhileRecordingStartsNoLaterRecording() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)

        tap(R.id.voice_input_start_to_record)
        tap(R.id.text_voice_input_icon)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))

        assertEquals("idle", card.voiceRecorder.state)
    }

    @Test
    fun noRecordingWithoutTheMicrophonePermission() {
        tap(R.id.voice_input_start_to_record)

        assertEquals(activity.getString(R.string.report_supply_card_no_audio_permission_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, card.findViewById<View>(R.id.voice_input_recording_layout).visibility)
    }

    @Test
    fun aPictureFromTheAlbumIsReported() {
        val picked = File(activity.cacheDir, "album.png")
        picked.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        tap(R.id.pic_input_icon)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.pic_input_result).visibility)
        tap(R.id.confirm_report_button)
        val pic = confirmed.report!!.third
        assertNotNull(pic)
        assertEquals(picked.length(), File(pic!!).length())
    }

    @Test
    fun noPictureWhileDrivingFast() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = activity.getSystemService(LocationManager::class.java)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { speed = 12f })

        tap(R.id.pic_input_icon)

        assertEquals(activity.getString(R.string.report_supply_speed_constraint_toast), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
