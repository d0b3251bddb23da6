/*
 * Serializable record for one way point: its POI, city and address type, whether it has been
 * passed, whether it may be edited, and a source tag.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class WayPointDataPair implements Serializable {
    public boolean isHasPass = false;
    public boolean isEnableEdit = true;
    public String sourceType = "";

    /**
     * These are static but not final, so assigning either one changes it for every user.
     */
    public static String sugSource = "sug";
    public static String recSource = "rec";

    public int addressType;
    public RpcPoi rpcPoi;
    public RpcCity rpcCity;
    private static final long serialVersionUID = 44383079964702234L;

    public WayPointDataPair() {
    }

    public WayPointDataPair(int addressType, boolean isHasPass, RpcPoi rpcPoi) {
        this.addressType = addressType;
        this.isHasPass = isHasPass;
        this.rpcPoi = rpcPoi;
    }

    @Override
    public String toString() {
        // Prints only the address type and the POI, writing "null" when there is no POI.
        return "WayPointDataPair{" +
                "addressType=" + addressType +
                ", mRpcPoi=" + ((rpcPoi == null) ? "null" : rpcPoi) +
                '}';
    }

}
