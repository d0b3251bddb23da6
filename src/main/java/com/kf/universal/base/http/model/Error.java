package com.kf.universal.base.http.model;

import java.io.Serializable;

/**
 * 请求失败：服务端的 errno/errmsg，网络失败时 errno 为 -1
 */
public class Error implements Serializable {
    public int errno;
    public String errmsg;

    public Error(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }
}
