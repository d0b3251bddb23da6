/*
 * Turns a ReportMsg into JSON, Base64-encodes it, wraps that text in a one-key JSON object under
 * "param" and posts it asynchronously. The post goes through a single service built by
 * RetrofitWrapperNode. The outcome is only logged under "SafetyCollect" with the caller's tag;
 * nothing is returned, retried or reported back.
 */
package com.didi.sdk.business.core.safety.collect.core.upload

import android.util.Base64
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.safety.collect.model.ReportMsg
import com.didi.sdk.business.core.safety.net.ApiResult
import com.didi.sdk.business.core.safety.net.AppService
import com.didi.sdk.business.core.safety.net.RetrofitWrapperNode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UploadDeviceMsgManager{

    /**
     * Built once, on first access to the object, then shared by every upload call.
     */
    private val mApiService = RetrofitWrapperNode.getInstance().createRabit(AppService::class.java)

    /**
     * Returns as soon as the request is queued; tag only labels the log lines.
     */
    fun upload(tag: String, reportMsg: ReportMsg){
        val sourceJson = Gson().toJson(reportMsg)
        // The report is sent as Base64 encoded JSON under the "param" key
        val base64String = Base64.encodeToString(sourceJson.toByteArray(), Base64.NO_WRAP)
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            Gson().toJson(mapOf("param" to (base64String ?: "")), object : TypeToken<Map<String, String>>(){}.type))
        mApiService.uploadDeviceReportMsg(body).enqueue(object : Callback<ApiResult<Void>>{
            override fun onFailure(call: Call<ApiResult<Void>>, t: Throwable) {
                Logger2.getInstance().info("SafetyCollect", "$tag, upload fail, ${t.message}")
            }

            override fun onResponse(
                call: Call<ApiResult<Void>>,
                response: Response<ApiResult<Void>>
            ) {
                // Success needs a parsed body with errno 0; a missing body, as Retrofit gives for
                // non-2xx responses, falls to the failure branch with null fields.
                if(response.body()?.errno == 0){
                    Logger2.getInstance().info("SafetyCollect", "$tag, upload success")
                }else{
                    Logger2.getInstance().info("SafetyCollect", "$tag, upload fail, " +
                            "errno=${response.body()?.errno}, " +
                            "errmsg=${response.body()?.errmsg}")
                }
            }
        })
    }
}
