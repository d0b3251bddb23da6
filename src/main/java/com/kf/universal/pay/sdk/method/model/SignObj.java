/*
 * Gson-mapped sign-up request: the URL to open and an untyped map of parameters read from
 * sign_params.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class SignObj implements Serializable {

    @SerializedName("sign_url")
    public String signUrl;

    @SerializedName("sign_params")
    public Map signParans;              // 签约参数

}
