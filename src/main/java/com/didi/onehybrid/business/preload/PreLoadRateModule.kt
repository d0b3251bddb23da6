/*
 * Receives preload callbacks from web page JavaScript and passes the URL to PreloadTask2 for
 * loading.
 */
package com.didi.onehybrid.business.preload

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import logging.Logger

/*
* 供 JS 调用的预加载回调
* */
@Keep
class PreLoadRateModule {

    @JavascriptInterface
    fun onLoad(reason: String?, url: String?) {
        // Any failure, including a null url, is swallowed here.
        runCatching {
            Logger.log("[PreLoadBackground] , onLoad call $reason, $url")
            PreloadTask2.load(url!!)
        }
    }


}
