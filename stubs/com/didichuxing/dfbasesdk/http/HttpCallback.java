// Stand-in for the DF base SDK's RPC callback (com.didichuxing.dfbasesdk.http.HttpCallback): not served; opens the gateway envelope.
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.io.Serializable;

/**
 * Opens a {@link NewBaseResult}: apiCode 200 with data.code 100000 hands the result to
 * {@link #onSuccess(Serializable, int, String)}; any other answer, and a failed call, to {@link #onFailure(int, String)}.
 */
public abstract class HttpCallback<T extends NewBaseResult<? extends Serializable>, R extends Serializable>
        implements RpcService.Callback<T> {

    public static final int API_OK = 200;
    public static final int CODE_SUCCESS = 100000;
    /** The call got no answer (network, HTTP or body error). */
    public static final int ERRNO_NETWORK = -1;

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(T value) {
        if (value == null) {
            onFailure(ERRNO_NETWORK, "empty answer");
        } else if (value.apiCode != API_OK) {
            onFailure(value.apiCode, value.apiMsg);
        } else if (value.data == null) {
            onFailure(ERRNO_NETWORK, "answer without data");
        } else if (value.data.code != CODE_SUCCESS) {
            onFailure(value.data.code, value.data.message);
        } else {
            onSuccess((R) value.data.result, value.data.code, value.data.message);
        }
    }

    @Override
    public final void onFailure(IOException exception) {
        onFailure(ERRNO_NETWORK, String.valueOf(exception));
    }

    protected abstract void onSuccess(R result, int resCode, String reason);

    protected abstract void onFailure(int errno, String errMsg);
}
