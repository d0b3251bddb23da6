/*
 * Gson response for commute calls: errno and errmsg come from HttpResultBase, and the data object
 * is parsed into CommuteInfo. toString prints "null" for data when it is missing.
 */
package com.sdk.poibase.model.commute;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

/**
 * 通勤TAB 实体
 *{"errno":0,"errmsg":"ok","data": { "towork_time": "09:00","tohome_time": "19:00"} }
 */
public class CommuteResult extends HttpResultBase {

    @SerializedName("data")
    public CommuteInfo commuteInfo;

    @Override
    public String toString() {
        return "CommuteInfo{" +
                "errno= " + errno +
                ", errmsg= " + errmsg +
                ", data= " + (null == commuteInfo ? null : commuteInfo.toString()) +
                '}';
    }
}
