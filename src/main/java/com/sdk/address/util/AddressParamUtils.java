package com.sdk.address.util;

import com.sdk.poibase.PoiSelectParam;

public final class AddressParamUtils {

    private AddressParamUtils() {
    }

    /** The "pick it on the map" footer shows only when a manager callback can take the pick. */
    public static boolean needShowFooter(PoiSelectParam param) {
        return param != null && param.managerCallback != null && param.currentAddress != null;
    }
}
