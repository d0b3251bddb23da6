// Stand-in for the map's departure-pin SDK (com.didi.sdk.map.mappoiselect.IDepartureController): not in the first commit; what a host asks of the departure pin.
package com.didi.sdk.map.mappoiselect;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import maploc.MapLocation;
import tracker.EventTrackerParam;

public interface IDepartureController {
    void start();

    void stop();

    boolean isStarted();

    void onResume();

    void onPause();

    void setActive(boolean active);

    void setPinVisible(boolean visible);

    void setPinOperation(String operation);

    void dismiss();

    void refresh();

    void addListener(DepartureController.DepartureListener listener);

    void removeListener(DepartureController.DepartureListener listener);

    void setListener(DepartureController.OperationListener listener);

    void setBubbleExpandable(boolean expandable);

    DepartureBubble getBubble(Class<?> cls);

    void setEventTrackerParam(EventTrackerParam param);

    void setCallerInfo(String callerId, String extendParam);

    void setSugRecPoi(RpcPoi poi);

    void updateCurrentLocation(MapLocation location);

    void moveToLocation(LatLng latLng, String coordinateType, Padding padding, boolean keepZoom,
                        boolean isTaxiPhase, boolean absorb, Float zoom);

    void showStationFence(StationFencePoi stationFencePoi, Padding padding, float zoom);

    void updateFunctionArea(StationV2FunctionAreaList areaList, StationV2FunctionArea current,
                            Padding padding, float zoom);
}
