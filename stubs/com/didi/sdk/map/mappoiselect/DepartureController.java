// Stand-in for the map's departure-pin SDK (com.didi.sdk.map.mappoiselect.DepartureController): not in the first commit; a pin marker on the map stand-in that asks the POI host's start-point service (GET /startpoint, a path chosen: no first-commit file names it) for the departure under it and reports the answer to its listeners.
package com.didi.sdk.map.mappoiselect;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.sug.HostConfig;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.startpoint.StartPointInfo;
import com.sdk.poibase.model.startpoint.StartPointParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import maploc.MapLocation;
import tracker.EventTrackerParam;

/**
 * The departure pin: a marker at the map's centre. Moving it asks the server for the start point
 * there; with absorbing on, an absorbing recommended start point wins over the reverse-geocoded
 * address and the pin moves onto it. Answers that come after a newer move, a stop or while
 * inactive are dropped.
 */
public class DepartureController implements IDepartureController {

    /** Hears what the pin settles on. */
    public interface DepartureListener {
        void onStartDragging();

        void onDepartureCityChanged(DepartureAddress address);

        void onDepartureAddressChanged(DepartureAddress address);

        void onDepartureLoading(LatLng latLng, String addressName);

        void onFetchAddressFailed(LatLng latLng);
    }

    /** Hears the operations the host puts on the pin. */
    public interface OperationListener {
        void onPinOperation(String operation);
    }

    interface StartPointService extends RpcService {
        @Get
        @RpcPath("/startpoint")
        void startPoint(@QueryParameter("") java.util.Map<String, Object> params, Callback<StartPointInfo> callback);
    }

    private final IDepartureParamModel paramModel;
    private final List<DepartureListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DepartureBubble> bubbles = new ArrayList<>();
    private final DepartureBubble nameBubble = new DepartureBubble();
    private StartPointService service;

    private OperationListener operationListener;
    private EventTrackerParam trackerParam;
    private String callerId;
    private String extendParam;
    private String pinOperation;
    private boolean started;
    private boolean active;
    private boolean paused;
    private boolean pinVisible = true;
    private Marker pin;
    private String coordinateType;
    private boolean absorb;
    private MapLocation currentLocation;
    private DepartureAddress lastAddress;
    private StationFencePoi stationFence;
    private StationV2FunctionAreaList functionAreaList;
    private StationV2FunctionArea currentFunctionArea;
    private int requestSeq;

    public DepartureController(IDepartureParamModel paramModel) {
        this.paramModel = paramModel;
        bubbles.add(nameBubble);
    }

    private StartPointService service() {
        if (service == null) {
            Context context = paramModel.getContext().getApplicationContext();
            service = new RpcServiceFactory(context).create(StartPointService.class, HostConfig.getInstance().getPoiHost());
        }
        return service;
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        Map map = paramModel.getMap();
        try {
            pin = new Marker(map.getCenter());
            pin.setVisible(pinVisible);
            map.addMarker(pin);
        } catch (MapNotExistApiException e) {
            pin = null;
        }
    }

    @Override
    public void stop() {
        started = false;
        requestSeq++;
        if (pin != null) {
            try {
                paramModel.getMap().removeMarker(pin);
            } catch (MapNotExistApiException ignored) {
                // the map is gone with its markers
            }
            pin = null;
        }
        nameBubble.setVisible(false);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void setPinVisible(boolean visible) {
        pinVisible = visible;
        if (pin != null) {
            pin.setVisible(visible);
        }
    }

    public Marker getPin() {
        return pin;
    }

    @Override
    public void setPinOperation(String operation) {
        pinOperation = operation;
        if (operationListener != null) {
            operationListener.onPinOperation(operation);
        }
    }

    public String getPinOperation() {
        return pinOperation;
    }

    @Override
    public void dismiss() {
        setPinVisible(false);
        nameBubble.setVisible(false);
    }

    @Override
    public void refresh() {
        if (started && pin != null) {
            fetchAddress(pin.getPosition());
        }
    }

    @Override
    public void addListener(DepartureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(DepartureListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setListener(OperationListener listener) {
        operationListener = listener;
    }

    @Override
    public void setBubbleExpandable(boolean expandable) {
        nameBubble.setExpandable(expandable);
    }

    @Override
    public DepartureBubble getBubble(Class<?> cls) {
        for (DepartureBubble bubble : bubbles) {
            if (cls != null && cls.isInstance(bubble)) {
                return bubble;
            }
        }
        return null;
    }

    @Override
    public void setEventTrackerParam(EventTrackerParam param) {
        trackerParam = param;
    }

    @Override
    public void setCallerInfo(String callerId, String extendParam) {
        this.callerId = callerId;
        this.extendParam = extendParam;
    }

    /** A suggested start point the user picked: the pin stands on it without asking the server. */
    @Override
    public void setSugRecPoi(RpcPoi poi) {
        if (poi == null || !poi.isBaseInfoValid()) {
            return;
        }
        requestSeq++;
        movePin(new LatLng(poi.base_info.lat, poi.base_info.lng));
        report(new DepartureAddress(poi, null));
    }

    @Override
    public void updateCurrentLocation(MapLocation location) {
        currentLocation = location;
    }

    @Override
    public void moveToLocation(LatLng latLng, String coordinateType, Padding padding, boolean keepZoom,
                               boolean isTaxiPhase, boolean absorb, Float zoom) {
        if (latLng == null) {
            return;
        }
        if (!started) {
            start();
        }
        this.coordinateType = coordinateType;
        this.absorb = absorb;
        Map map = paramModel.getMap();
        try {
            if (padding != null) {
                map.setMapPadding(padding.left, padding.bottom);
            }
            if (zoom != null && !keepZoom) {
                map.setZoom(zoom);
            }
        } catch (MapNotExistApiException e) {
            return;
        }
        movePin(latLng);
        fetchAddress(latLng);
    }

    /** The user dragged the map so that the pin now stands at latLng. */
    public void onMapDragged(LatLng latLng) {
        if (!started || latLng == null) {
            return;
        }
        for (DepartureListener l : listeners) {
            l.onStartDragging();
        }
        absorb = false;
        movePin(latLng);
        fetchAddress(latLng);
    }

    @Override
    public void showStationFence(StationFencePoi stationFencePoi, Padding padding, float zoom) {
        stationFence = stationFencePoi;
        zoomTo(padding, zoom);
    }

    @Override
    public void updateFunctionArea(StationV2FunctionAreaList areaList, StationV2FunctionArea current,
                                   Padding padding, float zoom) {
        functionAreaList = areaList;
        currentFunctionArea = current;
        zoomTo(padding, zoom);
    }

    public StationFencePoi getStationFence() {
        return stationFence;
    }

    public StationV2FunctionArea getCurrentFunctionArea() {
        return currentFunctionArea;
    }

    private void zoomTo(Padding padding, float zoom) {
        try {
            if (padding != null) {
                paramModel.getMap().setMapPadding(padding.left, padding.bottom);
            }
            if (zoom > 0) {
                paramModel.getMap().setZoom(zoom);
            }
        } catch (MapNotExistApiException ignored) {
            // the map is gone
        }
    }

    private void movePin(LatLng latLng) {
        try {
            paramModel.getMap().setCenter(latLng);
        } catch (MapNotExistApiException e) {
            return;
        }
        if (pin != null) {
            pin.setPosition(latLng);
        }
    }

    private void fetchAddress(LatLng latLng) {
        final int seq = ++requestSeq;
        for (DepartureListener l : listeners) {
            l.onDepartureLoading(latLng, coordinateType);
        }
        Context context = paramModel.getContext();
        StartPointParam param = new StartPointParam();
        param.productid = paramModel.getProductId();
        param.accKey = paramModel.getAccKey();
        param.accessKeyId = paramModel.getAccessKeyId();
        param.isGlobalRequest = paramModel.isGlobalRequest();
        param.passengerId = paramModel.getPassengerId();
        param.token = paramModel.getToken();
        param.phoneNum = paramModel.getPhone();
        param.mapType = paramModel.getMapType();
        param.coordinateType = coordinateType;
        param.callerId = callerId;
        param.extendParam = extendParam;
        if (trackerParam != null) {
            param.currentPage = trackerParam.getPageId();
        }
        if (currentLocation != null) {
            RpcPoiBaseInfo user = new RpcPoiBaseInfo();
            user.lat = currentLocation.latitude;
            user.lng = currentLocation.longitude;
            param.currentAddress = user;
            param.userLocAccuracy = currentLocation.accuracy;
            param.userLocProvider = currentLocation.provider;
        }
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.lat = latLng.latitude;
        target.lng = latLng.longitude;
        param.searchTargetAddress = target;
        RpcPoi start = paramModel.getStartPoi();
        RpcPoi end = paramModel.getEndPoi();
        param.startPoint = start == null ? null : start.base_info;
        param.destPoint = end == null ? null : end.base_info;
        java.util.Map<String, Object> params = param.buildRequestParams(context);
        params.putAll(param.buildPreChooseParams());
        params.put("session_id", DepartureSession.getInstance().getSessionId());
        params.put("request_index", DepartureSession.getInstance().nextRequest());
        params.put("is_absorb", absorb ? 1 : 0);
        service().startPoint(params, new RpcService.Callback<StartPointInfo>() {
            @Override
            public void onSuccess(StartPointInfo info) {
                if (seq != requestSeq || !started || !active) {
                    return;
                }
                RpcPoi point = null;
                if (info != null && info.errno == 0) {
                    if (absorb) {
                        point = info.getDefaultStartPoint();
                    } else if (info.getRgeoResults() != null && !info.getRgeoResults().isEmpty()) {
                        point = info.getRgeoResults().get(0);
                    }
                }
                if (point == null || !point.isBaseInfoValid()) {
                    failed(latLng);
                    return;
                }
                LatLng at = new LatLng(point.base_info.lat, point.base_info.lng);
                if (at.latitude != latLng.latitude || at.longitude != latLng.longitude) {
                    movePin(at);
                }
                report(new DepartureAddress(point, info.getRecStartPoints()));
            }

            @Override
            public void onFailure(IOException exception) {
                if (seq != requestSeq || !started || !active) {
                    return;
                }
                failed(latLng);
            }
        });
    }

    private void failed(LatLng latLng) {
        nameBubble.setVisible(false);
        for (DepartureListener l : listeners) {
            l.onFetchAddressFailed(latLng);
        }
    }

    private void report(DepartureAddress address) {
        RpcPoiBaseInfo info = address.getAddress().base_info;
        boolean cityChanged = lastAddress == null || lastAddress.getAddress().base_info.city_id != info.city_id;
        lastAddress = address;
        nameBubble.setText(TextUtils.isEmpty(info.displayname) ? info.address : info.displayname);
        nameBubble.setVisible(pinVisible);
        if (cityChanged) {
            for (DepartureListener l : listeners) {
                l.onDepartureCityChanged(address);
            }
        }
        for (DepartureListener l : listeners) {
            l.onDepartureAddressChanged(address);
        }
    }

    public DepartureAddress getDepartureAddress() {
        return lastAddress;
    }
}
