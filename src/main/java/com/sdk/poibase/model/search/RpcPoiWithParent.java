/*
 * Pairs a POI with its parent POI. Each getter returns that POI's base info, or null when the POI
 * or its base info is absent, so callers need only one null check.
 */
package com.sdk.poibase.model.search;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

public class RpcPoiWithParent implements Serializable {
    private static final long serialVersionUID = 1636134742927150084L;

    public RpcPoi currentPoi;
    public RpcPoi parentPoi;

    public RpcPoiBaseInfo getCurrentBaseInfo() {
        if (currentPoi != null && currentPoi.base_info != null) {
            return currentPoi.base_info;
        }
        return null;
    }

    public RpcPoiBaseInfo getParentBaseInfo() {
        if (parentPoi != null && parentPoi.base_info != null) {
            return parentPoi.base_info;
        }
        return null;
    }
}
