package com.sdk.address.address;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** What an address page returns (intent extra "ExtraAddressResult"). */
public class AddressResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public RpcPoi address;
}
