/*
 * Interface for suggestion operations: text search, recommendation and reverse geocoding, each
 * reporting through a ResultCallback, plus a builder that makes a ReverseGeoParam from a PoiConfig
 * and a position.
 */
package com.didi.map.sug.business.service;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.QueryAddressRec;
import com.didi.map.sug.business.data.ReverseAddress;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.sdk.poibase.PoiConfig;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;

public interface SugBusiness extends MapApi.ApiMarker {

    void search(Context context, SugDriverInfo driverInfo, String query, int businessType, ResultCallback<QueryAddress> callback);

    void recommend(Context context, SugDriverInfo driverInfo, int businessType, ResultCallback<QueryAddressRec> callback);

    void reverseGeo(Context context, SugDriverInfo driverInfo, LatLng latLng, ResultCallback<ReverseAddress> callback);

    /**
     * Unlike the other three methods, this one returns its result directly instead of through a
     * callback.
     */
    ReverseGeoParam buildReverseGeoParam(Context context, PoiConfig poiConfig, LatLng latLng);
}
