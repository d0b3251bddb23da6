/*
 * Reply envelope; errno 0 marks success and data stays raw JSON for typed parsing.
 */
package com.kf.universal.base.http.model;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int errno;
    public String errmsg;
    public JsonElement data;
}
