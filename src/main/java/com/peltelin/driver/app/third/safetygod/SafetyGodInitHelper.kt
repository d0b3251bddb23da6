/*
 * Configures the SafetyGod component. A numeric style derived from the app flavor goes to
 * SafetyGodManager.init, together with a ConfigCenter-backed location provider and a fixed URL. A
 * URL-opening callback and a camera-permission tip are then registered. The same style value also
 * picks the tip string, so the two stay consistent.
 */
package com.peltelin.driver.app.third.safetygod

import android.content.Context
import com.didi.safety.god.ParamsProvider
import com.didi.safety.god.SafetyGodCallback
import com.didi.safety.god.manager.SafetyGodManager
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.api.Logger2
import com.peltelin.driver.R
import com.peltelin.driver.app.AppFlavor
import org.json.JSONObject

object SafetyGodInitHelper {
    private const val TAG = "SafetyGodInitHelper"

    private const val URL = "https://security.driverapp.example"

    @JvmStatic
    fun init(context: Context) {
        // 1 selects the KF style, 4 the default style
        val style = if (AppFlavor.isKfStyle()) 1 else 4
        Logger2.getInstance().d(TAG, "style is:$style")
        SafetyGodManager.init(
            context,
            object : ParamsProvider {
                // Coordinates are read from ConfigCenter on every call rather than captured once,
                // so each request gets the current values.
                override fun getLongitude(): Double {
                    return ConfigCenter.getInstance().longitude
                }

                override fun getLatitude(): Double {
                    return ConfigCenter.getInstance().latitude
                }

                override fun getCustomData(): String {
                    return ""
                }
            }, URL, style
        )

        SafetyGodManager.setCallback(object : SafetyGodCallback {
            override fun onData(jsonObject: JSONObject) {}

            // URLs the SDK asks to open go to H5Navigator using the context given to init, which
            // this callback keeps a reference to.
            override fun openUrl(url: String) {
                H5Navigator.getInstance().open(context, url)
            }
        })

        // Only style 1 gets the kf tip text, and style 4 gets the hh text.
        val text =
            if (style == 1) context.getString(R.string.kf_camera_permission_tips_window_content)
            else context.getString(R.string.hh_camera_permission_tips_window_content)
        SafetyGodManager.setTips(text)
    }

}
