package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the recommendation / suggestion (rec-sug) request: the POI list, the user's home and
 * company, and the search id that later requests and events refer to.
 */
public class RpcRecSug extends HttpResultBase {
    /** Whether a list comes from typed text (suggestion) or from the recommendation. */
    public enum SugType {
        REC,
        SUG
    }

    /** Which recommendation a list is: the destination or the start point recommendation. */
    public enum RecSugType {
        DESTINATION,
        START
    }

    /** The user's own addresses shown above a list. */
    public static class SugInfo implements Serializable {
        @SerializedName("home_poi")
        public RpcPoi home_poi;
        @SerializedName("company_poi")
        public RpcPoi company_poi;
    }

    @SerializedName("search_id")
    public String search_id;
    @SerializedName("result")
    public ArrayList<RpcPoi> result;
    @SerializedName("home_poi")
    public RpcPoi home_poi;
    @SerializedName("company_poi")
    public RpcPoi company_poi;

    @Override
    public String toString() {
        return "RpcRecSug{errno=" + errno + ", search_id='" + search_id + "', result="
                + (result == null ? 0 : result.size()) + "}";
    }
}
