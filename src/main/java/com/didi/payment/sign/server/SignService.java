/*
 * Defines the asynchronous sign operations that callers use. Each method returns nothing and
 * reports the parsed server response through the supplied RpcBase callback.
 */
package com.didi.payment.sign.server;

import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcBase;

public interface SignService {

     void querySignStatus(boolean withInsurance, int bindType, RpcBase.Callback<SignStatus> callback);

     void setDefaultChannel(int channelId, RpcBase.Callback<SignInfo> callback);

     /**
      * Passing open as true asks for auto-pay to be enabled for the given card category.
      */
     void setAutoPay(String cardCategory, boolean open, RpcBase.Callback<BaseResponse> callback);
}
