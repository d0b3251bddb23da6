package com.sdk.address.util;

import android.text.TextUtils;

import com.sdk.poibase.model.city.RpcCity;

public final class CityUtil {

    private CityUtil() {
    }

    /** Same city: both given and the ids match (or, without ids, the names). */
    public static boolean isSameCity(RpcCity a, RpcCity b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.cityId > 0 || b.cityId > 0) {
            return a.cityId == b.cityId;
        }
        return !TextUtils.isEmpty(a.name) && a.name.equals(b.name);
    }
}
