package com.sdk.address.address.storage;

import java.io.Serializable;

/** One address kept in the local recommendation cache of a city. */
public class PoiStorageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private long storageCityId;
    private int cityId;
    private String cityName;
    private String address;
    private String addressAll;
    private String displayName;
    private String fullName;
    private double latitude;
    private double longitude;
    private String coordinateType;
    private String poiId;
    private String srcTag;
    private int listType;
    private String storageKeySuffix;
    private String searchId;

    public long getStorageCityId() {
        return storageCityId;
    }

    public void setStorageCityId(long storageCityId) {
        this.storageCityId = storageCityId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressAll() {
        return addressAll;
    }

    public void setAddressAll(String addressAll) {
        this.addressAll = addressAll;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getSrcTag() {
        return srcTag;
    }

    public void setSrcTag(String srcTag) {
        this.srcTag = srcTag;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getStorageKeySuffix() {
        return storageKeySuffix;
    }

    public void setStorageKeySuffix(String storageKeySuffix) {
        this.storageKeySuffix = storageKeySuffix;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
