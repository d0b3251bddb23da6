/*
 * Declares the four asynchronous sign operations that SignManager implements, each delivering its
 * parsed response bean through an RpcBase.Callback rather than a return value.
 */
package com.didi.payment.sign.sdk.server;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcBase;

public interface SignOperations {

    /**
     * channelAppId is optional: SignManager sends it only when it is non-empty.
     */
    void sign(int channelId, int bindType, String channelAppId, String returnUrl, String callbackParams, RpcBase.Callback<SignResult> callback);

    void cancelSign(int channelId, int actionType, RpcBase.Callback<SignCancelResult> callback);

    void pollSignStatus(int channelId, int pollingTimes, int actionType, RpcBase.Callback<SignStatus> callback);

    void querySignInfo(RpcBase.Callback<SignStatus> callback);
}
