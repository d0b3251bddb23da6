package com.sdk.address.address.presenter;

import com.sdk.poibase.AddressParam;

/** Loads the addresses an address page lists. */
public interface IAddressPresenter {

    /** The addresses recommended when nothing is typed. */
    void loadDefaultAddress(AddressParam addressParam);

    /** The addresses matching the typed query. */
    void searchAddress(AddressParam addressParam, String query, boolean fromUser);
}
