package com.sdk.address.address.bottom;

import com.sdk.poibase.model.RpcPoi;

/** Told the address the user tapped in a bottom address list. */
public interface AddressSelectedListener {
    void onAddressSelected(RpcPoi poi, int position);
}
