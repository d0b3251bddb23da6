package com.peltelin.driver.util

import com.didi.sdk.business.api.OmegaTracker
import android.view.View

/** Events of the home page header. */
object HomeTracker {
    @JvmStatic
    fun trackEntranceClick() = OmegaTracker.getInstance().trackEvent("hh_home_hotmap_entrance_ck")

    @JvmStatic
    fun trackHotMapShow() = OmegaTracker.getInstance().trackEvent("hh_home_hotmap_entrance_sw")
}

/** Events of the home title bar. */
object HomeTitleTracker {
    @JvmStatic
    fun onPersonalCenterClick() = OmegaTracker.getInstance().trackEvent("hh_home_personal_center_ck")

    @JvmStatic
    fun onMsgCenterClick() = OmegaTracker.getInstance().trackEvent("hh_home_msg_center_ck")
}

/** A tap on a data panel item of the home header. */
fun View.onItemClicked() =
    OmegaTracker.getInstance().trackEvent("hh_home_data_panel_ck")

/** Events of the home page's mode settings button. */
object ModeSettingsTracker {
    @JvmStatic
    fun trackClick() = OmegaTracker.getInstance().trackEvent("hh_home_mode_settings_ck")
}
