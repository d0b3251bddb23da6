package com.didi.unifylogin.base.net.pojo.response;

/** Answer of the login request of the same name. */
public class GetVerifyTypesResponse extends BaseResponse {

    /** One verify type of the answer, as the select page hands the picked one on. */
    public static class Data {
    }
}
