/*
 * Gson-mapped server reply that binds the search_id, flag and flag_val JSON keys to fields and
 * inherits errno and errmsg from HttpResultBase.
 */
package com.sdk.poibase.homecompany;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

public class GuessDestSwitchInfo extends HttpResultBase {

    @SerializedName("search_id")
    public String searchId;

    @SerializedName("flag")
    public int flag;

    @SerializedName("flag_val")
    public ArrayList<Integer> flagVal;

    public GuessDestSwitchInfo(String searchId, int flag, ArrayList<Integer> flagVal) {
        this.searchId = searchId;
        this.flag = flag;
        this.flagVal = flagVal;
    }

    /**
     * Also prints the inherited errno and errmsg; flagVal prints as "null" when the reply had no
     * flag_val.
     */
    @Override
    public String toString() {
        return "GuessDestSwitchInfo{" +
                "searchId='" + searchId + '\'' +
                ", flag=" + flag +
                ", flagVal=" + flagVal +
                ", errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
