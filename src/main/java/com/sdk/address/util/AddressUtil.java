package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.util.List;

/** Helpers of the way point rows: sizes, the city of a POI, the city centre as an address. */
public final class AddressUtil {

    private AddressUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The city a POI lies in, or null without a POI. */
    public static RpcCity getCityFromPoi(RpcPoiBaseInfo baseInfo) {
        if (baseInfo == null) {
            return null;
        }
        RpcCity city = new RpcCity();
        city.cityId = baseInfo.city_id;
        city.name = baseInfo.city_name;
        city.lat = baseInfo.lat;
        city.lng = baseInfo.lng;
        return city;
    }

    /** The name shown for a city; "" when there is none. */
    public static String getCityDisplayName(Context context, String cityName) {
        return TextUtils.isEmpty(cityName) ? "" : cityName.trim();
    }

    /** The centre of a city as an address to search around; null without a city. */
    public static RpcPoiBaseInfo getCityCenterAddress(RpcCity city, Context context) {
        if (city == null) {
            return null;
        }
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.city_id = city.cityId;
        info.city_name = city.name;
        info.displayname = city.name;
        info.lat = city.lat;
        info.lng = city.lng;
        return info;
    }

    public static String wayPointListToString(List<WayPointDataPair> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
