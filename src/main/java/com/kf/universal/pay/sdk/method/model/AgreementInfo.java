/*
 * Gson-mapped agreement block: a line of agreement text plus a list of contracts, each with a name
 * and a url.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 协议信息
 */
public class AgreementInfo {

    @SerializedName("agree_text")
    public String agreeText;

    @SerializedName("contracts")
    public List<Contract> contracts;

    public static class Contract {
        @SerializedName("name")
        public String name;

        @SerializedName("url")
        public String url;
    }
}
