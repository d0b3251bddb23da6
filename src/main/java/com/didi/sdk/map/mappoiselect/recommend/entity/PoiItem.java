package com.didi.sdk.map.mappoiselect.recommend.entity;

import com.sdk.poibase.model.RpcPoi;

/** One recommended departure point shown on the map: the POI it stands for. */
public class PoiItem {
    private final RpcPoi poi;

    public PoiItem(RpcPoi poi) {
        this.poi = poi;
    }

    public RpcPoi getPoi() {
        return poi;
    }
}
