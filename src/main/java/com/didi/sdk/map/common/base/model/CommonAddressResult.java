package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** An address a map page settled on: the POI, how it was reached, and the name to show. */
public class CommonAddressResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public RpcPoi poi;
    /** The POI came from the recommendation (not typed or dragged to). */
    public boolean isRecommendPoi;
    public String displayName;
    public String fromType;
    public String srcTag;

    public CommonAddressResult(RpcPoi poi, boolean isRecommendPoi, String displayName) {
        this.poi = poi;
        this.isRecommendPoi = isRecommendPoi;
        this.displayName = displayName;
    }
}
