/*
 * Adds a payload of type T to the status, message and error envelope of BaseResponse.
 */
package com.didi.drivingrecorder.net.http;

public class DataResponse<T> extends BaseResponse {
    private T data;

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
