/*
 * Gson response model that adds a private result string to the errno inherited from
 * HttpResultBase. Its toString prints both.
 */
package com.sdk.poibase.model.recoperation;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

public class RpcRecOperation extends HttpResultBase{

    @SerializedName("result")
    private  String result;


    @Override
    public String toString() {
        return "{" +
                "errno=" + errno +
                ", result='" + result + '\'' +
                '}';
    }
}
