package com.didi.sdk.business.core.home.api.model

import com.google.gson.annotations.SerializedName

/** The hitch part of the home container: the agreement a driver who has not signed is asked to sign. */
data class SFCInfo(
    @SerializedName("sign_agreement_info") var signAgreementInfo: SignAgreementInfo? = null
) {
    data class SignAgreementInfo(
        @SerializedName("image_url") var imageUrl: String? = null,
        /** The agreement link's text. */
        @SerializedName("title") var title: String? = null,
        /** The submit button's text. */
        @SerializedName("subtitle") var subtitle: String? = null,
        /** The page the link opens. */
        @SerializedName("url") var url: String? = null,
        @SerializedName("agreement_id") var agreementId: String? = null,
        @SerializedName("sign_id") var signId: String? = null,
        @SerializedName("detail") var detail: Detail? = null
    )

    data class Detail(
        @SerializedName("title") var title: String? = null,
        @SerializedName("content") var content: String? = null,
        @SerializedName("content_url") var contentUrl: String? = null,
        @SerializedName("version") var version: String? = null,
        @SerializedName("type") var type: String? = null
    )
}
