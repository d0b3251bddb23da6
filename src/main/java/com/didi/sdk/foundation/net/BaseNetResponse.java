package com.didi.sdk.foundation.net;

import java.io.Serializable;

/**
 * Common envelope of every backend answer: errno 0 means success, errmsg carries the server's or
 * the local error text. Business responses extend it and add their own fields.
 */
public class BaseNetResponse implements Serializable {

    /** Errno of a local failure (network error, unreadable body) that never reached the server. */
    public static final int ERRNO_LOCAL = -1;

    public int errno;

    public String errmsg;

    public BaseNetResponse() {
    }

    /** A local failure with the given message. */
    public BaseNetResponse(String errmsg) {
        this(ERRNO_LOCAL, errmsg);
    }

    public BaseNetResponse(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public boolean isSuccess() {
        return errno == NetConstants.ErrorNo.value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errno=" + errno + ", errmsg='" + errmsg + "'}";
    }
}
