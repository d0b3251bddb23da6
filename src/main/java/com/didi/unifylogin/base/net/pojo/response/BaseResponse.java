package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/** What every login answer carries: errno (0 is success) and the error text. */
public class BaseResponse implements Serializable {
    public int errno = -1;
    public String error;
    public String requestid;
}
