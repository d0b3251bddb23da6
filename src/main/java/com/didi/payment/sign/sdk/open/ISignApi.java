package com.didi.payment.sign.sdk.open;

import android.content.Context;

import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;

import rd.QuerySignCallback;

/** The sign SDK's open calls. */
public interface ISignApi {

    /** Asks the pay backend whether the channel's contract is signed (result 0: signed). */
    void querySignStatus(Context context, QuerySignStatusParam param, QuerySignCallback callback);
}
