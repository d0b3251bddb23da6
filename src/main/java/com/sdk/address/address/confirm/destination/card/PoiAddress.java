package com.sdk.address.address.confirm.destination.card;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** One recommended address of the destination guide card and whether the user picked it. */
public class PoiAddress implements Serializable {
    public RpcPoi poi;
    public boolean selected;

    public PoiAddress() {
    }

    public PoiAddress(RpcPoi poi, boolean selected) {
        this.poi = poi;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
