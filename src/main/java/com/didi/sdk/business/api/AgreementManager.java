package com.didi.sdk.business.api;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetEngine;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * Sends a driver's answer to an agreement (dSignAgreement/index) with the common parameters; the
 * callback hears whether the backend took it, and a refusal's message is shown.
 */
public class AgreementManager {

    static final String API_SIGN_AGREEMENT = "dSignAgreement/index";

    private static final AgreementManager INSTANCE = new AgreementManager();

    protected AgreementManager() {
    }

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void sign(final AgreementCallback.SignParams params, final AgreementCallback.SignCallback callback) {
        final boolean agree = params != null && params.isAgree;
        NetRequest.Builder builder = new NetRequest.Builder()
                .baseUrl(ApiConfig.getInstance().getBaseUrl())
                .path(API_SIGN_AGREEMENT)
                .param("is_agree", agree ? 1 : 0);
        if (params != null) {
            builder.param("agreement_id", params.agreementId)
                    .param("sign_id", params.signId)
                    .param("agreement_version", params.agreementVersion)
                    .param("agreement_type", params.agreementType)
                    .param("agreement_title", params.agreementTitle)
                    .param("agreement_url", params.agreementUrl);
        }
        for (java.util.Map.Entry<String, Object> e : ApiConfig.getInstance().getCommonParams().entrySet()) {
            builder.param(e.getKey(), e.getValue());
        }
        NetEngine.getInstance().send(builder.build(), new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String tag, BaseNetResponse response) {
                if (response != null && response.errno == 0) {
                    if (callback != null) {
                        callback.onSuccess(agree);
                    }
                } else {
                    fail(response);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
                fail(response);
            }

            private void fail(BaseNetResponse response) {
                String msg = response == null ? null : response.errmsg;
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.getInstance().showToast(msg);
                }
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }
}
