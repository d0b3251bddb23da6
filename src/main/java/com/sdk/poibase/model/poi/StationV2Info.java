/*
 * Gson-mapped station data whose top_station_list entries are searched in three ways: by name, by
 * poi base info, or by a default flag. Each lookup walks stationList in order and skips null
 * entries. A null list gives an empty name list or a null result instead of an exception. Each
 * instance gets its own station_trace_id from TraceIdUtil when it is created.
 */
package com.sdk.poibase.model.poi;

import android.text.TextUtils;

import com.didi.sdk.util.collection.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.TraceIdUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationV2Info implements Serializable {
    @SerializedName("station_type")
    public int stationType;

    @SerializedName("station_icon")
    public String stationIcon;

    @SerializedName("station_icon_v2")
    public String stationIconV2;

    @SerializedName("station_icon_v65")
    public String stationIconV65;

    @SerializedName("top_title")
    public String topTitle;

    @SerializedName("welcome_text")
    public String welcomeText;

    @SerializedName("welcome_text_v2")
    public String welcomeTextV2;

    @SerializedName("bottom_text")
    public String bottomText;

    @SerializedName("exit_text")
    public String exitext;

    /**
     * Has no SerializedName annotation, so under Gson's default naming its JSON key is the field
     * name itself.
     */
    public int showStationInfo;

    /**
     * Filled by TraceIdUtil.createTraceId(null) each time an instance is constructed. A JSON key
     * with the same name would overwrite it.
     */
    public String station_trace_id = TraceIdUtil.createTraceId(null);

    @SerializedName("top_station_list")
    public ArrayList<StationV2FunctionAreaList> stationList;


    @Override
    public String toString() {
        // Leaves out the v2/v65 icons, welcomeTextV2, showStationInfo and the trace id.
        return "StationInfo{" +
                "stationType='" + stationType + '\'' +
                ", stationIcon='" + stationIcon + '\'' +
                ", topTitle='" + topTitle + '\'' +
                ", welcomeText='" + welcomeText + '\'' +
                ", bottomText='" + bottomText + '\'' +
                ", exitext='" + exitext + '\'' +
                ", stationList=" + stationList +
                '}';
    }


    /**
     * Adds the name of every non-null station in list order, including null names. For example,
     * stations [A, null, B] give ["A", "B"].
     */
    public List<String> getStationNames() {
        List<String> stationNames = new ArrayList<>();
        if (stationList != null) {
            for (int i = 0; i < stationList.size(); i++) {
                StationV2FunctionAreaList stationInfo = stationList.get(i);
                if (stationInfo != null) {
                    stationNames.add(stationInfo.name);
                }
            }
        }
        return stationNames;
    }

    /**
     * Returns the first non-null station whose non-null name equals the argument, ignoring case. A
     * null argument never matches because equalsIgnoreCase(null) is false.
     */
    public StationV2FunctionAreaList findStationByName(String name) {
        if (stationList != null) {
            for (int i = 0; i < stationList.size(); i++) {
                StationV2FunctionAreaList stationInfo = stationList.get(i);
                if (stationInfo != null) {
                    if (stationInfo.name != null && stationInfo.name.equalsIgnoreCase(name)) {
                        return stationInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches every station for a valid poi with the given base info; a match in a later station
     * replaces one found in an earlier station.
     */
    public RpcPoi findPoi(RpcPoiBaseInfo stationInfo) {
        RpcPoi foundPoi = null;
        if (stationInfo == null) {
            return null;
        }
        // An empty station list returns null without scanning.
        if (CollectionUtil.isEmpty(stationList)) {
            return null;
        }
        for (StationV2FunctionAreaList station : stationList) {
            if (station != null) {
                if (!CollectionUtil.isEmpty(station.getPois())) {
                    List<RpcPoi> poiList = station.getPois();
                    for (RpcPoi poi : poiList) {
                        if (poi != null && poi.isValid() && poi.base_info.equals(stationInfo)) {
                            foundPoi = poi;
                            // This break leaves only the inner poi loop, so the outer loop goes
                            // on. Inside one station the first match wins, but a match in a later
                            // station replaces it.
                            break;
                        }
                    }
                }
            }
        }
        return foundPoi;
    }

    /**
     * Picks the first station whose defaultelected flag is "1", compared ignoring case. If no
     * station has the flag, or the list is null, it returns null.
     */
    public StationV2FunctionAreaList getDefaultStation() {
        if (stationList != null) {
            for (int i = 0; i < stationList.size(); i++) {
                StationV2FunctionAreaList stationInfo = stationList.get(i);
                if (stationInfo != null) {
                    // The TextUtils.isEmpty guard skips stations whose flag is null or empty
                    // before the string comparison.
                    if (!TextUtils.isEmpty(stationInfo.defaultelected) && stationInfo.defaultelected.equalsIgnoreCase("1")) {
                        return stationInfo;
                    }
                }
            }
        }
        return null;
    }
}
