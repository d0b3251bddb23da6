// Stand-in for the map's departure-pin SDK (com.didi.sdk.map.mappoiselect.model.DepartureAddress): not in the first commit; the departure the pin settled on, with the start points the server recommended around it.
package com.didi.sdk.map.mappoiselect.model;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

public class DepartureAddress {
    private final RpcPoi address;
    private final List<RpcPoi> recStartPoints;

    public DepartureAddress(RpcPoi address, List<RpcPoi> recStartPoints) {
        this.address = address;
        this.recStartPoints = recStartPoints == null ? new ArrayList<>() : recStartPoints;
    }

    public RpcPoi getAddress() {
        return address;
    }

    public List<RpcPoi> getRecStartPoints() {
        return recStartPoints;
    }

    @Override
    public String toString() {
        return "DepartureAddress{address=" + address + "}";
    }
}
