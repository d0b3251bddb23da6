package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** Answer of getNavIDList: the app data of the account's businesses. */
public class NavIdListResponse extends BaseResponse {
    @SerializedName("app_data")
    public Map<String, String> mAppData;
}
