/*
 * Sends three passport requests: a real-name (ID card) status check, a login by ticket, and a
 * ticket exchange after switching sub-company. Each method builds a NetRequest inside the block
 * given to ThreadUtils.execute and passes it to NetEngine along with the caller's callback.
 * Results arrive only through that callback. The class keeps no state of its own; city id and
 * coordinates are read from ConfigCenter when the request is built.
 */
package com.didi.sdk.foundation.passport.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.passport.model.ChildCompanyResponse
import com.didi.sdk.foundation.passport.model.LoginResponse
import com.didi.sdk.foundation.passport.model.NCheckIdStatusResponse
import com.didi.sdk.tools.utils.ThreadUtils

class LoginRelativeBiz {

    /**
     * 查询实名认证状态
     */
    fun doCheckIdCardStatus(token: String,
                            callback: NetRequestCallback<NCheckIdStatusResponse>?) {
        ThreadUtils.execute{
            // The token goes in as a plain "token" param, not through setToken.
            val request = NetRequest.Builder()
                .setPath("dCheckIdCardStatus/index")
                .setFlag(false)
                .addParam("token", token)
                .build()
            NetEngine.getInstance().execute(request, callback)
        }
    }

    /**
     * 通过 ticket 登录
     */
    fun doLoginByTicket(ticket: String?,
                        idCardNo: String?,
                        callback: NetRequestCallback<LoginResponse>?) {
        ThreadUtils.execute{
            // A null ticket or ID card number is sent as an empty string, not dropped.
            val request = NetRequest.Builder()
                .setPath("dLogin/index")
                .setFlag(false)
                .addParam("token", ticket ?: "")
                .addParam("id_card_no", idCardNo ?: "")
                .addParam("city_id", ConfigCenter.getInstance().cityId)
                .build()
            NetEngine.getInstance().execute(request, callback)
        }
    }

    /**
     * 切换子公司，换取新的 ticket
     */
    fun dChangeTicket(companyId: String?,
                      productType: Int,
                      callback: NetRequestCallback<ChildCompanyResponse>?) {
        ThreadUtils.execute{
            // Unlike the other two requests, this one authenticates with the stored ApiConfig
            // token via setToken and does not call setFlag.
            val request = NetRequest.Builder()
                        .setToken(ApiConfig.getInstance().token)
                        .setPath("dChangeTicket")
                        .addParam("sub_company_id", companyId ?: "")
                        .addParam("product_type", productType)
                        .addParam("lat", ConfigCenter.getInstance().lat)
                        .addParam("lng", ConfigCenter.getInstance().lng)
                        .build()
                NetEngine.getInstance().execute(request, callback)
        }
    }


    companion object {
        const val ERRNO_JUMP_WEB = 2172
    }

}
