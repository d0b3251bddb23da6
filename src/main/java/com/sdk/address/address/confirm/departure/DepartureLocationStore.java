package com.sdk.address.address.confirm.departure;

import com.didi.common.map.model.LatLng;

/**
 * Where the departure pin stands: the pin's point, the backend's point, the city and whether the
 * user moved the pin. One store for the process; reset() starts a new, empty one.
 */
public class DepartureLocationStore {

    private static volatile DepartureLocationStore instance;

    private boolean pinMoved;
    private long locationStopTime;
    private String pinCoordinateType;
    private LatLng pinLatLng;
    private String backendCoordinateType;
    private LatLng backendLatLng;
    private boolean recommendAbsorb;
    private int cityId;

    public static DepartureLocationStore getInstance() {
        if (instance == null) {
            synchronized (DepartureLocationStore.class) {
                if (instance == null) {
                    instance = new DepartureLocationStore();
                }
            }
        }
        return instance;
    }

    /** Drops everything stored. */
    public static void reset() {
        synchronized (DepartureLocationStore.class) {
            instance = new DepartureLocationStore();
        }
    }

    public boolean isPinMoved() {
        return pinMoved;
    }

    public void setPinMoved(boolean pinMoved) {
        this.pinMoved = pinMoved;
    }

    public long getLocationStopTime() {
        return locationStopTime;
    }

    public void setLocationStopTime(long locationStopTime) {
        this.locationStopTime = locationStopTime;
    }

    public String getPinCoordinateType() {
        return pinCoordinateType;
    }

    public void setPinCoordinateType(String pinCoordinateType) {
        this.pinCoordinateType = pinCoordinateType;
    }

    public LatLng getPinLatLng() {
        return pinLatLng;
    }

    public void setPinLatLng(LatLng pinLatLng) {
        this.pinLatLng = pinLatLng;
    }

    public String getBackendCoordinateType() {
        return backendCoordinateType;
    }

    public void setBackendCoordinateType(String backendCoordinateType) {
        this.backendCoordinateType = backendCoordinateType;
    }

    public LatLng getBackendLatLng() {
        return backendLatLng;
    }

    public void setBackendLatLng(LatLng backendLatLng) {
        this.backendLatLng = backendLatLng;
    }

    public boolean isRecommendAbsorb() {
        return recommendAbsorb;
    }

    public void setRecommendAbsorb(boolean recommendAbsorb) {
        this.recommendAbsorb = recommendAbsorb;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
