/*
 * Pairs a selected POI with its address type, source type and city. hasRpcPoi and isEmpty report
 * whether the POI has valid base info, and copy and clone make a shallow copy that shares the
 * RpcPoi and RpcCity objects with the original.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class PoiSelectPointPair implements Serializable, Cloneable {

    public int addressType;
    public RpcPoi rpcPoi;
    public int sourceType;
    public RpcCity rpcCity;

    private static final long serialVersionUID = -8924097149589702118L;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public PoiSelectPointPair() {
        super();
    }

    public PoiSelectPointPair(RpcPoi adp) {
        this.rpcPoi = adp;
    }

    public boolean hasRpcPoi() {
        // Both a null POI and one with invalid base info count as no POI, so isEmpty is true for
        // both.
        return rpcPoi != null && rpcPoi.isBaseInfoValid();
    }

    /** No valid POI chosen yet. */
    public boolean isEmpty() {
        return !hasRpcPoi();
    }

    @Override
    public String toString() {
        return "PoiSelectPointPair{" +
                "addressType=" + addressType +
                ", rpcPoi=" + rpcPoi +
                ", sourceType=" + sourceType +
                ", rpcCity=" + rpcCity +
                '}';
    }

    public PoiSelectPointPair copy() {
        PoiSelectPointPair add = null;
        try {
            // Object.clone copies fields one by one; it does not throw because the class
            // implements Cloneable.
            add = (PoiSelectPointPair) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return add;
    }
}
