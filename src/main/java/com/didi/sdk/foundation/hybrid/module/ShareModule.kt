package com.didi.sdk.foundation.hybrid.module

import androidx.fragment.app.FragmentActivity
import callback.JsCallback
import com.didi.sdk.business.api.ServiceHub
import com.didi.sdk.business.api.ShareServiceProvider
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import com.didi.sdk.tools.utils.Schedulers
import com.google.gson.Gson
import org.json.JSONObject

/**
 * A page's WeChat share: the page's share_title/share_content/share_url/share_icon_url go to WeChat
 * friends through the share service; each outcome is answered to the page.
 */
class ShareModule(private val hybridContainer: HybridContainer) {

    fun shareToWechat(params: JSONObject, callback: JsCallback?) {
        val activity = hybridContainer.activity as? FragmentActivity ?: return
        val service = ServiceHub.getInstance().get(ShareServiceProvider::class.java) ?: return
        val model = ShareServiceProvider.ShareModel()
        model.mShareWXFriends = Gson().fromJson(params.toString(), ShareServiceProvider.ShareModel.WXModel::class.java)
        // The bridge calls in on a worker thread; the share shows its toast / opens WeChat on the main thread.
        Schedulers.runOnMainThread { service.shareByModel(activity, model, object : ShareServiceProvider.ShareListener {
            override fun onComplete(shareType: Int) = answer("complete", 0)

            override fun onError(shareType: Int) = answer("error", -1)

            override fun onCancel(shareType: Int) = answer("cancel", 0)

            override fun onFailed(shareType: Int, errCode: Int) = answer("failed", errCode)

            private fun answer(result: String, errCode: Int) {
                callback?.onCallBack(JSONObject().put("result", result).put("errCode", errCode))
            }
        }) }
    }
}
