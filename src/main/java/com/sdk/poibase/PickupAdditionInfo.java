/*
 * Gson-mapped response that adds search_id and bubble_info strings to HttpResultBase; toString
 * prints both fields.
 */
package com.sdk.poibase;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

public class PickupAdditionInfo extends HttpResultBase {
    @SerializedName("search_id")
    public String searchId;
    @SerializedName("bubble_info")
    public String bubbleInfo;
    @Override
    public String toString() {
        return "PickupAdditionInfo{" +
                "searchId='" + searchId + '\'' +
                ", bubbleInfo='" + bubbleInfo + '\'' +
                '}';
    }
}
