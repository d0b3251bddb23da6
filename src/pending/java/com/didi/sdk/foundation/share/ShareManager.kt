/*
 * Shows share dialogs and direct WeChat shares through the onekeyshare library. ShareConfig holds
 * a single global share handler. DefaultShareHandler is installed when this object is first used,
 * and showSharePopupMenu swaps in WeChatShareHandler around its showShareDialog call before
 * putting the default back. showWXShare builds a ShareInfo for a single platform and turns it into
 * a mini-program share when extra is given.
 */
package com.didi.sdk.foundation.share

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.OneKeyShareHelper
import com.didi.onekeyshare.ShareApi
import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.callback.ICallback
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.share.view.DefaultShareHandler
import com.didi.sdk.foundation.share.view.WeChatShareHandler
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * 分享
 */
object ShareManager {

    /**
     * Runs once, on first access to ShareManager, so the default handler is set before any method
     * here calls ShareApi.
     */
    init {
        ShareConfig.getInstance().setShareHandler(DefaultShareHandler())
    }

    @JvmStatic
    @JvmOverloads
    fun shareToWxDirectly(activity: FragmentActivity, oneKeyShareInfo: OneKeyShareInfo, callback: ICallback.IPlatformShareCallback? = null) {
        OneKeyShareHelper.Companion.share(activity, oneKeyShareInfo, callback)
    }

    @JvmStatic
    fun showSharePopupMenu(activity: FragmentActivity?, shareInfo: ShareInfo) {
        // Overwrites any extra already set on shareInfo with a map that holds only the page name.
        val page = OmegaTracker.getInstance().getPageName(activity)
        val map = HashMap<String, String>()
        map["page"] = page
        shareInfo.extra = map
        // 弹出菜单期间临时替换分享处理
        ShareConfig.getInstance().setShareHandler(WeChatShareHandler())
        ShareApi.showShareDialog(activity, shareInfo, null, null, null)
        // Restores DefaultShareHandler once showShareDialog returns, so later shares use the
        // default handler again.
        ShareConfig.getInstance().setShareHandler(DefaultShareHandler())
    }

    @JvmStatic
    fun showWXShare(activity: FragmentActivity?,
                    title: String?,
                    content: String?,
                    url: String?,
                    imageUrl: String?,
                    extra: JSONObject?,
                    platform: SharePlatform,
                    callback: ICallback.IPlatformShareCallback?) {
        val platforms = ArrayList<SharePlatform>()
        platforms.add(platform)
        val shareInfo = ShareInfo()
        shareInfo.title = title
        shareInfo.content = content
        shareInfo.url = url
        shareInfo.imageUrl = imageUrl
        shareInfo.platforms = platforms
        // With extra, the three mini-program fields are copied with optString, so absent keys do
        // not throw, and type becomes miniApp. Without extra, neither extra nor type is touched.
        if (extra != null) {
            shareInfo.extra = HashMap()
            shareInfo.extra["appId"] = extra.optString("appId")
            shareInfo.extra["path"] = extra.optString("path")
            shareInfo.extra["miniprogramType"] = extra.optString("miniprogramType")
            shareInfo.type = "miniApp"
        }
        ShareApi.showShareDialog(activity, shareInfo, null, callback, null)
    }
}
