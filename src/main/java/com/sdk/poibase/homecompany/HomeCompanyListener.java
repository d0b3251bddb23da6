/*
 * Callbacks that HomeCompanyNotifier calls on the main thread after the matching AddressApiImpl
 * write succeeds.
 */
package com.sdk.poibase.homecompany;

import com.sdk.poibase.model.RpcPoi;

public interface HomeCompanyListener {
    void onHomeUpdated(RpcPoi poi);

    void onCompanyUpdated(RpcPoi poi);

    void onHomeAndCompanyUpdated(RpcPoi home, RpcPoi company);

    void onHomeDeleted();

    void onCompanyDeleted();

    void onHomeAndCompanyDeleted();
}
