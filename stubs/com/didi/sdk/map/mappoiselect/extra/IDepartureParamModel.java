// Stand-in for the map's departure-pin SDK (com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel): not in the first commit; what the host tells the pin for its start-point requests.
package com.didi.sdk.map.mappoiselect.extra;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.sdk.poibase.model.RpcPoi;

public interface IDepartureParamModel {
    Context getContext();

    Map getMap();

    String getAccKey();

    int getProductId();

    int getAccessKeyId();

    boolean isGlobalRequest();

    long getTimestamp();

    DepartureType getDepartureType();

    String getPassengerId();

    String getToken();

    String getPhone();

    String getMapType();

    RpcPoi getEndPoi();

    RpcPoi getStartPoi();

    boolean isConfirmPage();
}
