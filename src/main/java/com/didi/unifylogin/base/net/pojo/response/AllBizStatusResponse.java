package com.didi.unifylogin.base.net.pojo.response;

/** Answer of getAllBizStatus. */
public class AllBizStatusResponse extends BaseResponse {
    public AllBizStatusData data;

    public AllBizStatusData getData() {
        return data;
    }
}
