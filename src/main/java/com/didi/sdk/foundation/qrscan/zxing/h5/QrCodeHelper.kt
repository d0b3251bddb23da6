/*
 * Launches CaptureActivity for QR scanning from a Fragment. It passes the scan type, a prompt
 * string and qr_type as extras, and the result comes back to that same fragment under
 * REQUEST_CODE_SCAN_QR.
 */
package com.didi.sdk.foundation.qrscan.zxing.h5

import android.content.Intent
import androidx.fragment.app.Fragment
import com.didi.sdk.foundation.qrscan.CaptureActivity
import com.didi.sdk.foundation.qrscan.R

/**
 * 扫二维码 kotlin 胶水
 */
object QrCodeHelper {

    //拍摄二维码请求码
    const val REQ_TAKE_QRCODE = 131

    const val REQUEST_CODE_SCAN_QR = 130

    @JvmStatic
    fun startNormalQrActivity(
        fragment: Fragment?,
        type: Int = 0,
    ) {
        // Does nothing when the fragment is null or not attached to an activity.
        fragment ?: return
        val activity = fragment.activity ?: return
        val intent = Intent()
        intent.setClass(activity, CaptureActivity::class.java)
        intent.putExtra("scan_type", 1)
        intent.putExtra("scan_msg", activity.getString(R.string.driver_sdk_scan_qr_code))
        intent.putExtra("qr_type", type)
        fragment.startActivityForResult(intent, REQUEST_CODE_SCAN_QR)
    }
}
