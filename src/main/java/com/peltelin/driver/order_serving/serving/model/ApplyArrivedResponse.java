package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 到达申请的应答：服务端要拦截时带回拦截数据（弹窗）
 */
public class ApplyArrivedResponse extends BaseNetResponse {

    @SerializedName("intercept_data")
    public InterceptModel interceptModel;
}
