package com.sdk.address.util;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.Padding;

/**
 * What the POI server is told about the map a page draws on: its map type and coordinate type,
 * and the padding a pin page keeps free by default.
 */
public final class MapVendorUtils {

    private MapVendorUtils() {
    }

    /** Google maps draw in wgs84; DiDi's and Tencent's maps in gcj02. */
    public static String getCoordinateType(MapVendor vendor) {
        return vendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    /** The map_type the POI server knows the vendor by. */
    public static String getMapType(MapVendor vendor) {
        if (vendor == MapVendor.GOOGLE) {
            return "gmap";
        }
        if (vendor == MapVendor.TENCENT) {
            return "soso";
        }
        return "dmap";
    }

    /** 112dp at the bottom, where the page's card lies over the map. */
    public static Padding getDefaultPadding(Context context) {
        return new Padding(0, 0, 0, AddressUtils.dip2px(context, 112));
    }
}
