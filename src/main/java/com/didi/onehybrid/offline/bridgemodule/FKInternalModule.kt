package com.didi.onehybrid.offline.bridgemodule

import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer
import com.didi.onehybrid.jsbridge.CallbackFunction
import com.didi.onehybrid.jsbridge.JsInterface
import com.didichuxing.pkg.download.LoadOfflinePkgListener
import com.didichuxing.pkg.download.OfflinePkgMgr
import com.didichuxing.pkg.download.pojo.ManifestBean
import org.json.JSONObject

/**
 * The bridge module offline pages call: the offline package on this device that a page comes
 * from (its version and module), or an error when none is.
 */
class FKInternalModule(container: HybridableContainer) : BaseHybridModule(container) {

    @JsInterface("getOfflinePkgInfo")
    fun getOfflinePkgInfo(params: JSONObject, callback: CallbackFunction) {
        OfflinePkgMgr.getInstance().getPkgManifestAsyn(
            params.optString("resource"),
            params.optString("type", "h5"),
            object : LoadOfflinePkgListener {
                override fun success(manifestBean: ManifestBean, map: Map<String, String>?) {
                    callback.onCallBack(JSONObject().put("errno", 0)
                        .put("resource", manifestBean.resource)
                        .put("version", manifestBean.localVersion)
                        .put("moduleName", manifestBean.config.moduleName))
                }

                override fun fail(errorCode: Int, errorMsg: String) {
                    callback.onCallBack(JSONObject().put("errno", errorCode).put("errmsg", errorMsg))
                }
            })
    }
}
