/*
 * Wraps the marketing endpoint for the sign screens. Each request method writes an event and
 * location into the caller's map, sends it through the lazily built service, and parses the JSON
 * with one shared Gson. The first method reports null on every failure, while the second calls
 * back only on success.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.didi.payment.sign.server.SignMarketingService
import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.utils.LogUtil
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcBuilder
import com.google.gson.Gson
import java.io.IOException

class SignMarketingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built on first use against a fixed base host and shared by both request methods.
     */
    private val mService by lazy {
        RpcBuilder(getApplication<Application>() as Context)
            .run {
                create(
                    SignMarketingService::class.java,
                    "https://common.payment.example"
                )
            }
    }
    private val mGson by lazy {
        Gson()
    }

    /**
     * When requestParams is null, nothing is sent and callback is never called. The map is changed
     * in place, so any existing event or location values are overwritten.
     */
    fun requestSignMarketingInfo(requestParams: HashMap<String, Any?>?, location: String, callback: (SignMarketingResponse?) -> Unit ) {
        requestParams?.let {
            it["event"] = "show_content"
            it["location"] = location
            mService.getSignMarketingData(it, object : RpcService.Callback<String> {
                override fun onSuccess(res: String) {
                    try {
                        val response: SignMarketingResponse? = mGson.fromJson(res, SignMarketingResponse::class.java)
                        // Only errNo 0 counts as success. Any other errNo, or an empty body that
                        // Gson parses to null, is reported as null.
                        if (response != null && response.errNo == 0) {
                            callback.invoke(response)
                        } else {
                            callback.invoke(null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.invoke(null)
                    }
                }

                override fun onFailure(exception: IOException) {
                    callback.invoke(null)
                }

            })
        }
    }

    /**
     * The callback takes a non-null response and runs only on an errNo 0 reply. Network errors,
     * parse errors and other errNo values produce no callback at all.
     */
    fun requestSignSuccessDialog(
        requestParams: HashMap<String, Any?>?, callback: (SignSucDialogResponse) -> Unit ) {
        requestParams?.let {
            it["event"] = "sign_result"
            it["location"] = "payment"
            mService.getSignMarketingData(it, object : RpcService.Callback<String> {
                override fun onSuccess(res: String) {
                    LogUtil.d("SignListActivity", "requestSignSuccessDialog suc")
                    try {
                        val response: SignSucDialogResponse? = mGson.fromJson(res, SignSucDialogResponse::class.java)
                        if (response != null && response.errNo == 0) {
                            callback.invoke(response)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onFailure(exception: IOException) {

                }

            })
        }
    }

}
