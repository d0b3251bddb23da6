package com.sdk.poibase;

/**
 * The user-data callback as PoiSelectParam holds it.
 */
public interface GetUserInfoCallback extends UserInfoCallback {
}
