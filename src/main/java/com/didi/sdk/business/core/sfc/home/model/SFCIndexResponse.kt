package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.business.core.home.api.model.SFCInfo
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The hitch home state (dSfcIndex): signed or not, available or not, and why. */
class SFCIndexResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("sign_status") var signStatus: Int = 0,
        @SerializedName("available") var available: Int = 0,
        @SerializedName("reason") var reason: String? = null,
        @SerializedName("sign_url") var signUrl: String? = null,
        /** The agreement to sign while sign_status is 0. */
        @SerializedName("sign_agreement_info") var signAgreementInfo: SFCInfo.SignAgreementInfo? = null
    )
}
