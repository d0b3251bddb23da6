/*
 * Wraps a departure controller that draws and drives the pickup pin on a map for the confirm page,
 * and mirrors the pin state into the shared DepartureLocationStore singleton. init must run first.
 * It builds the controller from a parameter model whose getters read this object's selectParam,
 * currentPoi, context and map when called, registers this object as the controller's listener, and
 * creates the device location listener. Controller events come back through the DepartureListener
 * methods, which update the store and currentPoi before forwarding to the optional callback.
 * destroy undoes init by removing the location listener, resetting the store and stopping the
 * controller.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureSession;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.didi.sdk.map.mappoiselect.IDepartureController;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.MapVendorUtils;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import maploc.MapLocation;

import pinloc.PinLocation;

import poicore.BusinessSwitch;
import poicore.PoiLogger;

import screen.ScreenHelper;

import tracker.EventTrackerParam;

public class DeparturePin implements DepartureController.DepartureListener {

    public Map map;
    public Context context;

    /**
     * Optional receiver for every DepartureListener event after this object has handled it; when
     * null, events are only recorded locally.
     */
    public DepartureController.DepartureListener callback;
    /**
     * Created in init; the methods that use it without a null check need init to have run first.
     */
    public IDepartureController departureController;
    //数据
    public PoiSelectParam selectParam;
    /**
     * Start POI reported to the controller through getStartPoi; seeded from the start pair in init
     * and replaced when the controller reports a new address or an address lookup fails.
     */
    public RpcPoi currentPoi;
    /**
     * Padding for moving the pin; when null, setDepartureLocation picks a vendor-based default.
     */
    public Padding mapPadding;

    /**
     * Built in init and kept so that stopLocationUpdates and destroy unregister the same instance
     * that was registered.
     */
    public DIDILocationListener locationListener;
    public DIDILocationUpdateOption locationOption;

    /**
     * True between init and destroy; the location listener drops fixes while it is false, which
     * covers fixes delivered after destroy.
     */
    public boolean started = false;

    /**
     * Only stores the context and map; no controller exists until init is called.
     */
    public DeparturePin(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    public static final int MAX_RETRY_COUNT = 5;
    public static int instanceCount;

    /**
     * Delegates without a null check, so init must have been called.
     */
    public void setPinVisible(boolean visible) {
        departureController.setPinVisible(visible);
    }

    public void setCallback(DepartureController.DepartureListener callback) {
        this.callback = callback;
    }

    /**
     * Requires init to have run, as departureController is used directly here.
     */
    public void resume() {
        departureController.onResume();
    }

    public void pause() {
        if (departureController != null) {
            departureController.onPause();
        }
    }

    public void setPinOperation(String op) {
        if (departureController != null) {
            departureController.setPinOperation(op);
            PoiLogger.log("departurepin", "setPinOperation op: " + op);
        }
    }

    public void dismiss() {
        if (departureController != null) {
            departureController.dismiss();
        }
    }

    /**
     * The padding is stored even when there is no controller. Otherwise it starts the controller
     * if it is not running, records in the store that the pin has moved, and pushes the last
     * effective device fix before the fence is drawn, so the fence is shown with the current
     * location when one is available.
     */
    public void showStationFence(StationFencePoi stationFencePoi, Padding padding, float zoom) {
        this.mapPadding = padding;
        if (departureController != null) {
            if (!departureController.isStarted()) {
                departureController.start();
            }
            DepartureLocationStore.getInstance().setPinMoved(true);
            DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (location != null && location.isEffective()) {
                departureController.updateCurrentLocation(toMapLocation(location));
            }
            departureController.showStationFence(stationFencePoi, padding, zoom);
        }
    }

    /**
     * Clears started first so a fix arriving during teardown is ignored, then unregisters and
     * nulls the location listener, resets the shared store, and detaches this object from the
     * controller before stopping it.
     */
    public void destroy() {
        started = false;
        PoiLogger.log("departurepin", "destroy");
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdateListener(locationListener);
            locationListener = null;
        }

        DepartureLocationStore.reset();

        //停掉控制器
        departureController.removeListener(this);
        departureController.stop();
    }


    public void refresh() {
        if (departureController != null) {
            departureController.refresh();
        }
    }


    /**
     * Ignored unless the controller exists and has been started, for example by showStationFence.
     */
    public void updateFunctionArea(StationV2FunctionAreaList stationV2FunctionAreaList, StationV2FunctionArea currentFA,
                                   Padding padding, float zoom) {
        if (departureController != null && departureController.isStarted()) {
            departureController.updateFunctionArea(stationV2FunctionAreaList, currentFA, padding, zoom);
        }
    }


    /**
     * Uses the listener and option that init creates, so init must run first.
     */
    public void startLocationUpdates() {
        DIDILocationManager.getInstance(context).startLocation(locationListener, locationOption);
    }

    /**
     * Records the stop time in the store before unregistering the listener.
     */
    public void stopLocationUpdates() {
        DepartureLocationStore.getInstance().setLocationStopTime(System.currentTimeMillis());
        DIDILocationManager.getInstance(context).removeLocationUpdateListener(locationListener);
    }

    /**
     * 根据 类名匹配bubble
     */
    @SuppressWarnings("unchecked")
    public <T extends DepartureBubble> T getBubble(Class cls) {
        // Unchecked cast: the caller's T must match the bubble type the controller returns for
        // cls, or a ClassCastException surfaces where the result is used.
        return (T) departureController.getBubble(cls);
    }

    public void setListener(DepartureController.OperationListener listener) {
        if (departureController != null) {
            departureController.setListener(listener);
        }
    }

    public void setSugRecPoi(RpcPoi recPoi) {
        if (departureController != null) {
            departureController.setSugRecPoi(recPoi);
            PoiLogger.log("departurepin", "setSugRecPoi poi: " + recPoi);
        }
    }

    /**
     * When fromRpc is false, the stored pin position and its coordinate type are preferred. The
     * stored backend values are used only when no pin LatLng is present, and the result can still
     * carry a null LatLng if neither is stored.
     */
    public PinLocation getPinLocation(boolean fromRpc) {
        LatLng latLng = null;
        String coordinateType = "";
        // When fromRpc is true the last effective device fix is used; its WGS84 coordinate type maps
        // to "wgs84", and any other value to "gcj02". If there is no effective fix, the result has
        // a null LatLng and an empty type.
        if (fromRpc) {
            DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (location != null && location.isEffective()) {
                coordinateType = location.getCoordinateType() == DIDILocation.COORDINATE_TYPE_WGS84 ? "wgs84" : "gcj02";
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                PoiLogger.log("departurepin", "pin_loc using loc: " + latLng);
            }
        } else {
            coordinateType = DepartureLocationStore.getInstance().getPinCoordinateType();
            latLng = DepartureLocationStore.getInstance().getPinLatLng();
            if (latLng == null) {
                coordinateType = DepartureLocationStore.getInstance().getBackendCoordinateType();
                latLng = DepartureLocationStore.getInstance().getBackendLatLng();
            }
            PoiLogger.log("departurepin", "pin_loc using db: " + latLng);
        }
        PinLocation pinLocation = new PinLocation();
        pinLocation.latLng = latLng;
        pinLocation.coordinateType = coordinateType;
        return pinLocation;
    }

    /**
     * Captures the parameters, seeds currentPoi from the start pair, builds and activates the
     * controller, registers this object as its listener, and prepares device location updates
     * without starting them.
     */
    public void init(boolean isOneAddressProduct, PoiSelectParam param, Padding padding) {
        this.selectParam = param;
        this.mapPadding = padding;

        //起点
        if (param != null) {
            PoiSelectPointPair startPoiAddressPair = param.startPoiAddressPair;
            if (startPoiAddressPair != null) {
                currentPoi = startPoiAddressPair.rpcPoi;
            }
        }
        // The model's getters read this object's fields at call time, so later changes to
        // selectParam or currentPoi reach the controller without rebuilding it.
        IDepartureParamModel paramModel = createParamModel();
        departureController = new DepartureController(paramModel);
        departureController.setBubbleExpandable(false);
        //set event tracker
        departureController.setEventTrackerParam(new EventTrackerParam() {
            @Override
            public String getEntrancePageId() {
                return selectParam.entrancePageId;
            }

            @Override
            public String getPageId() {
                return "pickupconfirm";
            }

            @Override
            public String getCallerId() {
                return selectParam.callerId;
            }
        });
        departureController.setCallerInfo(selectParam.callerId, selectParam.extendParam);
        departureController.setActive(true);
        // Routes controller events to the DepartureListener methods below; destroy removes this
        // registration.
        departureController.addListener(this);
        started = true;


        // Each fix is converted to a MapLocation and passed to the controller; location errors and
        // status changes are ignored.
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                if (!started) {
                    return;
                }
                departureController.updateCurrentLocation(toMapLocation(location));
            }

            @Override
            public void onLocationError(int i, ErrInfo errInfo) {

            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        };
        // The default option is tagged with a module key before startLocationUpdates passes it to
        // the location manager.
        locationOption = DIDILocationManager.getInstance(context).getDefaultLocationUpdateOption();
        locationOption.setModuleKey("departure_page_pin");
    }

    /**
     * Returns true in two cases: page type 1 with a start pair whose sourceType is 3, or page type
     * 2 when the business switch is enabled for the business type. For example, type 1 with
     * sourceType 2 gives false, as do any other page type, a null param and a missing start pair.
     */
    public final boolean isDepartureConfirmEntrance(PoiSelectParam selectParam) {
        if (selectParam != null && selectParam.startPoiAddressPair != null) {
            if (selectParam.entranceDepartureConfirmPageType == 1
                    && selectParam.startPoiAddressPair.sourceType == 3) {
                return true;
            } else if (selectParam.entranceDepartureConfirmPageType == 2) {
                return BusinessSwitch.getInstance().isEnabled(selectParam.businessType);
            }
        }
        return false;
    }


    @NonNull
    public final MapLocation toMapLocation(DIDILocation location) {
        MapLocation realMapLocation = new MapLocation();
        realMapLocation.longitude = location.getLongitude();
        realMapLocation.latitude = location.getLatitude();
        realMapLocation.accuracy = location.getAccuracy();
        realMapLocation.provider = location.getProvider();
        realMapLocation.time = location.getTime();
        realMapLocation.bearing = location.getBearing();
        realMapLocation.speed = location.getSpeed();
        realMapLocation.altitude = location.getAltitude();
        realMapLocation.coordinateType = location.getCoordinateType();
        return realMapLocation;
    }

    /**
     * Identity and request fields come from selectParam, the map and map type come from this
     * object, and the start POI comes from currentPoi. All are read when the controller calls each
     * getter. The departure type and isConfirmPage are fixed for the confirm page.
     */
    public final IDepartureParamModel createParamModel() {
        return new IDepartureParamModel() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public Map getMap() {
                return map;
            }

            @Override
            public String getAccKey() {
                return selectParam.accKey;
            }

            @Override
            public int getProductId() {
                return selectParam.productid;
            }

            @Override
            public int getAccessKeyId() {
                return selectParam.accessKeyId;
            }

            @Override
            public boolean isGlobalRequest() {
                return selectParam.isGlobalRequest;
            }

            @Override
            public long getTimestamp() {
                // Returns a fresh value on each call rather than one fixed when the model is
                // created.
                return System.currentTimeMillis();
            }

            @Override
            public DepartureType getDepartureType() {
                return DepartureType.DEPARTURE_CONFIRM;
            }

            @Override
            public String getPassengerId() {
                // Falls back to an empty string when the callback is missing or returns null or
                // empty text, so the controller gets a non-null value; the token and phone getters
                // below follow the same rule.
                if (selectParam.getUserInfoCallback != null) {
                    String pid = selectParam.getUserInfoCallback.getUid();
                    if (!TextUtils.isEmpty(pid)) {
                        return pid;
                    }
                }
                return "";
            }

            @Override
            public String getToken() {
                if (selectParam.getUserInfoCallback != null) {
                    String token = selectParam.getUserInfoCallback.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        return token;
                    }
                }
                return "";
            }

            @Override
            public String getPhone() {
                if (selectParam.getUserInfoCallback != null) {
                    String phone = selectParam.getUserInfoCallback.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        return phone;
                    }
                }
                return "";
            }

            @Override
            public String getMapType() {
                return MapVendorUtils.getMapType(map.getMapVendor());
            }

            @Override
            public RpcPoi getEndPoi() {
                // This getter checks selectParam for null and returns null when there is no end
                // pair.
                if (selectParam != null && selectParam.endPoiAddressPair != null) {
                    return selectParam.endPoiAddressPair.rpcPoi;
                }
                return null;
            }

            @Override
            public RpcPoi getStartPoi() {
                return currentPoi;
            }

            @Override
            public boolean isConfirmPage() {
                return true;
            }
        };
    }

    /**
     * Resets the store and writes the backend point into it, then, outside the taxi phase, writes
     * the local point as the pin position; parentId is stored as the coordinate type for both. It
     * then picks a padding, refreshes the controller's current location from the last effective
     * fix, and moves the pin to localLatLng. isHotKeeper is stored as pinMoved, and its negation
     * is passed to moveToLocation.
     */
    public void setDepartureLocation(LatLng backendLatLng, LatLng localLatLng, boolean isHotKeeper, Float zoom, boolean keepZoom, boolean isTaxiPhase, String parentId) {
        PoiLogger.log("departurepin", "setDepartureLocation set loc move to: " + localLatLng + "--isFirstSetDepartureLocation=" + firstSetLocation);
        DepartureLocationStore.getInstance();
        DepartureLocationStore.reset();
        DepartureLocationStore.getInstance().setPinMoved(isHotKeeper);
        DepartureLocationStore.getInstance().setBackendCoordinateType(parentId);
        DepartureLocationStore.getInstance().setBackendLatLng(backendLatLng);
        DepartureLocationStore.getInstance().setRecommendAbsorb(keepZoom);
        if (!isTaxiPhase) {
            DepartureLocationStore.getInstance().setPinCoordinateType(parentId);
            DepartureLocationStore.getInstance().setPinLatLng(localLatLng);
        }

        // A stored padding wins. Otherwise a GOOGLE map outside full screen gets 5dp, 0, 5dp and
        // 112dp in Padding constructor order, and every other case takes the vendor default. For
        // example, with mapPadding null on a non-full-screen GOOGLE map, the 112dp value is
        // applied.
        Padding currentPadding = mapPadding;
        if (currentPadding == null) {
            if (map.getMapVendor() == MapVendor.GOOGLE
                    && !ScreenHelper.isFullScreen(context)) {
                currentPadding = new Padding(AddressUtils.dip2px(context, 5), 0,
                        AddressUtils.dip2px(context, 5), AddressUtils.dip2px(context, 112));
            } else {
                currentPadding = MapVendorUtils.getDefaultPadding(context);
            }
        }

        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (didiLocation != null && didiLocation.isEffective()) {
            departureController.updateCurrentLocation(toMapLocation(didiLocation));
        }
        // Only the first call on this instance resets the departure session; later calls keep the
        // session.
        if (firstSetLocation) {
            firstSetLocation = false;
            DepartureSession.getInstance().reset();
        }

        departureController.moveToLocation(localLatLng, parentId, currentPadding,
                keepZoom, isTaxiPhase, !isHotKeeper, zoom);
    }

    /**
     * Cleared by the first setDepartureLocation call and never set back to true on this instance.
     */
    public boolean firstSetLocation = true;

    /**
     * Records in the store that the pin has moved before forwarding the event.
     */
    @Override
    public void onStartDragging() {
        PoiLogger.log("departurepin", "onStartDragging");
        DepartureLocationStore.getInstance().setPinMoved(true);
        if (callback != null) {
            callback.onStartDragging();
        }
    }

    @Override
    public void onDepartureCityChanged(DepartureAddress address) {
        if (callback != null) {
            callback.onDepartureCityChanged(address);
        }
    }

    @Override
    public void onDepartureAddressChanged(DepartureAddress address) {
        // The assignment inside the condition sets currentPoi to the new address whenever address
        // is non-null, even when its base info is invalid. Only a valid base info updates the
        // store with position, coordinate type, city and the absorb flag, where an
        // is_recommend_absorb value of 1 maps to true.
        if (address != null && (currentPoi = address.getAddress()).isBaseInfoValid()) {
            RpcPoiBaseInfo info = address.getAddress().base_info;
            LatLng latLng = new LatLng(info.lat, info.lng);
            DepartureLocationStore.getInstance().setPinCoordinateType(info.coordinate_type);
            DepartureLocationStore.getInstance().setPinLatLng(latLng);
            DepartureLocationStore.getInstance().setCityId(info.city_id);
            DepartureLocationStore.getInstance().setRecommendAbsorb(info.is_recommend_absorb == 1);
            PoiLogger.log("departurepin", "onDepartureAddressChanged: " + info);
        }
        if (callback != null) {
            callback.onDepartureAddressChanged(address);
        }
    }

    @Override
    public void onDepartureLoading(LatLng latLng, String addressName) {
        PoiLogger.log("departurepin", "onDepartureLoading: " + latLng);
        // While the address is loading, the loading point is stored as the pin position. The pin
        // coordinate type is taken from the map vendor.
        DepartureLocationStore.getInstance().setPinLatLng(latLng);
        DepartureLocationStore.getInstance().setPinCoordinateType(MapVendorUtils.getCoordinateType(map.getMapVendor()));
        if (callback != null) {
            callback.onDepartureLoading(latLng, addressName);
        }
    }

    /**
     * Builds a placeholder POI at latLng from localized default strings, city id -1 and fixed id
     * and source tags, with the coordinate type taken from the map vendor, and makes it currentPoi
     * so the controller's getStartPoi returns this point.
     */
    @Override
    public void onFetchAddressFailed(LatLng latLng) {
        String choosePoiTitle = context.getString(R.string.poi_one_address_select_destination_location_address);
        RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
        baseInfo.displayname = choosePoiTitle;
        baseInfo.address = choosePoiTitle;
        baseInfo.addressAll = choosePoiTitle;
        baseInfo.city_id = -1;
        baseInfo.city_name = context.getString(R.string.poi_one_address_select_city_default_name);
        baseInfo.poi_id = "rgeo_default";
        baseInfo.srctag = "android_default";
        baseInfo.lat = latLng.latitude;
        baseInfo.lng = latLng.longitude;
        baseInfo.coordinate_type = MapVendorUtils.getCoordinateType(map.getMapVendor());
        RpcPoi fakeRgeoLocation = new RpcPoi();
        fakeRgeoLocation.base_info = baseInfo;

        currentPoi = fakeRgeoLocation;

        PoiLogger.log("departurepin", "onFetchAddressFailed");

        if (callback != null) {
            callback.onFetchAddressFailed(latLng);
        }
    }
}
