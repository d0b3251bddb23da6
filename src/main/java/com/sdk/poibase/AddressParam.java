package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * Parameters handed to the address pages (intent extra PoiSelectParam.extraAddressParam): the
 * point-selection parameters plus the address the page searches around.
 */
public class AddressParam<A, C> extends PoiSelectParam<A, C> {
    public RpcPoiBaseInfo targetAddress;

    /** A copy (as copy()) that callers can change without touching this param. */
    @Override
    public AddressParam<A, C> clone() {
        return copy();
    }

    @Override
    public AddressParam<A, C> copy() {
        return (AddressParam<A, C>) super.copy();
    }
}
