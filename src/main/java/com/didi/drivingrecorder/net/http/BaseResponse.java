/*
 * Holds the common envelope of a server reply: a numeric status plus message and error text.
 * DataResponse adds a typed payload on top of it.
 */
package com.didi.drivingrecorder.net.http;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private String message;

    private String error;

    /**
     * Left at 0 until it is set or filled in from a reply.
     */
    private int status;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
