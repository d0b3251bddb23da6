package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common head of every poibase answer: errno 0 means success, errmsg says why not.
 */
public class HttpResultBase implements Serializable {
    @SerializedName("errno")
    public int errno;
    @SerializedName("errmsg")
    public String errmsg;

    public boolean isSuccess() {
        return errno == 0;
    }

    @Override
    public String toString() {
        return "HttpResultBase{errno=" + errno + ", errmsg='" + errmsg + "'}";
    }
}
