package com.didi.payment.sign.sdk.open;

import android.content.Context;

import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.server.SignManager;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcBase;

import java.io.IOException;

import rd.QuerySignCallback;

/**
 * The sign SDK's open calls, answered by the pay backend through SignManager. Results: 0 signed, 1
 * not signed (with the backend's message), -5 the backend could not be reached.
 */
public class SignApi implements ISignApi {

    private static final SignApi INSTANCE = new SignApi();

    public static SignApi getInstance() {
        return INSTANCE;
    }

    @Override
    public void querySignStatus(Context context, QuerySignStatusParam param, final QuerySignCallback callback) {
        new SignManager(context).pollSignStatus(param.channelId, 1, param.cmbParam, new RpcBase.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                if (status != null && status.isSigned()) {
                    callback.onResult(0, status.errmsg == null ? "" : status.errmsg, null);
                } else {
                    callback.onResult(1, status != null && status.errmsg != null ? status.errmsg : "", null);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                callback.onResult(-5, exception == null || exception.getMessage() == null ? "" : exception.getMessage(), null);
            }
        });
    }
}
