/*
 * Reports four screenshot-share interactions to OmegaTracker as separate events: cancel, WeChat,
 * Moments and card switch. Each event carries only the caller-supplied page name under the key
 * "page".
 */
package com.didi.sdk.foundation.share

import com.didi.sdk.business.api.OmegaTracker
import java.util.HashMap

class ShareOmegaUtil {
    companion object {
        @JvmStatic
        fun reportCancelClick(page: String?) {
            // A null page is still put into the map, so the event is sent with a null page value
            // rather than skipped.
            val map = HashMap<String, Any?>()
            map["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_cancel_ck", map)
        }

        @JvmStatic
        fun reportWechatClick(page: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_wechat_ck", map)
        }

        @JvmStatic
        fun reportMomentClick(page: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_moment_ck", map)
        }

        @JvmStatic
        fun reportCardSwitch(page: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_card_sw", map)
        }
    }
}
