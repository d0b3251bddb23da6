package com.sdk.address.util;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

public final class AddressConverter {

    private AddressConverter() {
    }

    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        return CommonAddressConverter.toCommonPoi(poi);
    }
}
