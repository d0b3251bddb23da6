package com.didi.unifylogin.base.net.pojo.response;

/** Answer of rut: a one-time ticket. */
public class RutResponse extends BaseResponse {
    public String ticket;
}
