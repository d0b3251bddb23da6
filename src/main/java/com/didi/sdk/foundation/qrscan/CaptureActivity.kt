package com.didi.sdk.foundation.qrscan

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.qrscan.camera3.PreviewFrameDispatcher
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/**
 * Scans a QR code with the back camera: takes one preview frame at a time, decodes it with zxing
 * and, once a code is read, finishes with RESULT_OK and the code's text in [EXTRA_RESULT]. The
 * prompt of the "scan_msg" extra is shown meanwhile.
 */
class CaptureActivity : FragmentActivity(), Handler.Callback {

    private val frameDispatcher = PreviewFrameDispatcher()
    private val handler = Handler(Looper.getMainLooper(), this)
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.TRY_HARDER to true))
    }
    private var camera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prompt = TextView(this).apply {
            id = R.id.driver_sdk_scan_prompt
            gravity = Gravity.CENTER
            text = intent.getStringExtra(EXTRA_SCAN_MSG) ?: getString(R.string.driver_sdk_scan_qr_code)
        }
        setContentView(prompt)
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        releaseCamera()
        super.onPause()
    }

    private fun openCamera() {
        if (camera != null) {
            return
        }
        val opened = runCatching { Camera.open() }.getOrNull()
        if (opened == null) {
            setResult(RESULT_CAMERA_ERROR)
            finish()
            return
        }
        camera = opened
        opened.setPreviewCallback(frameDispatcher)
        requestFrame()
        opened.startPreview()
    }

    private fun releaseCamera() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    /** The dispatcher hands over only one frame per request. */
    private fun requestFrame() {
        frameDispatcher.setHandler(handler, MSG_FRAME)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != MSG_FRAME) {
            return false
        }
        val data = msg.obj as? ByteArray
        val size = camera?.parameters?.previewSize
        val text = if (data != null && size != null) decode(data, size.width, size.height) else null
        if (text == null) {
            requestFrame()
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, text))
            finish()
        }
        return true
    }

    /** The text of the QR code in an NV21 preview frame, or null when none is found. */
    private fun decode(data: ByteArray, width: Int, height: Int): String? {
        if (data.size < width * height) {
            return null
        }
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }

    companion object {
        /** The text read from the code. */
        const val EXTRA_RESULT = "scan_result"
        const val EXTRA_SCAN_MSG = "scan_msg"
        /** Result code when the camera can't be opened. */
        const val RESULT_CAMERA_ERROR = Activity.RESULT_FIRST_USER + 1
        private const val MSG_FRAME = 1
    }
}
