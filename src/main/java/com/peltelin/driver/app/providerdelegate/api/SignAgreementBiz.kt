package com.peltelin.driver.app.providerdelegate.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SignAgreementBiz {

    @JvmStatic
    suspend fun requestSignAgreement(scene: String, docId: String,
                                     callback: NetRequestCallback<BaseNetResponse>) {

        // Sending runs on the IO dispatcher, and nothing is returned, so the caller gets the
        // outcome only through callback. scene and docId are added as given, with no check for
        // empty values; the shared common parameters are added after them.
        withContext(Dispatchers.IO) {
            val request = NetRequest.Builder()
                    .setApiName("dSignAgreement/index")
                    .addParam("scene", scene)
                    .addParam("doc_id", docId)
                    .addParams(ApiConfig.getInstance().getCommonParams())
                    .build()

            NetEngine.getInstance().sendRequest(request, callback)
        }

    }

}
