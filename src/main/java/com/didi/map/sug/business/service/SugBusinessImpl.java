package com.didi.map.sug.business.service;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.map.sug.HostConfig;
import com.didi.map.sug.base.BaseBusiness;
import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.QueryAddressRec;
import com.didi.map.sug.business.data.ReverseAddress;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.utils.AppVersionUtils;
import com.didi.map.sug.utils.DeviceUtils;
import com.didi.map.sug.utils.LocationUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.poibase.PoiConfig;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;

import java.util.HashMap;

/**
 * 检索 / 推荐 / 逆地理: asks the poi host through MapApi.
 */
public class SugBusinessImpl extends BaseBusiness implements SugBusiness {

    public SugBusinessImpl(Context context) {
        super(context);
    }

    @Override
    public void search(Context context, SugDriverInfo driverInfo, String query, int businessType, ResultCallback<QueryAddress> callback) {
        HashMap<String, Object> params = buildParams(driverInfo, businessType);
        params.put("query", query);
        createRpc(MapApi.class, HostConfig.getInstance().getPoiHost()).textSearch(params, callback);
    }

    @Override
    public void recommend(Context context, SugDriverInfo driverInfo, int businessType, ResultCallback<QueryAddressRec> callback) {
        createRpc(MapApi.class, HostConfig.getInstance().getPoiHost()).recommend(buildParams(driverInfo, businessType), callback);
    }

    @Override
    public void reverseGeo(Context context, SugDriverInfo driverInfo, LatLng latLng, ResultCallback<ReverseAddress> callback) {
        ReverseGeoParam param = buildReverseGeoParam(context, null, latLng);
        HashMap<String, Object> params = buildParams(driverInfo, 0);
        params.put("select_lat", param.lat);
        params.put("select_lng", param.lng);
        params.put("sdk_version", param.sdkVersion);
        createRpc(MapApi.class, HostConfig.getInstance().getPoiHost()).reverseGeo(params, callback);
    }

    @Override
    public ReverseGeoParam buildReverseGeoParam(Context context, PoiConfig poiConfig, LatLng latLng) {
        ReverseGeoParam param = new ReverseGeoParam();
        if (latLng != null) {
            param.lat = latLng.latitude;
            param.lng = latLng.longitude;
        }
        param.mapType = PoiConfig.defaultMapType;
        param.sdkVersion = PoiConfig.sdkVersion;
        return param;
    }

    private HashMap<String, Object> buildParams(SugDriverInfo driverInfo, int businessType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("business_type", businessType);
        params.put("app_version", AppVersionUtils.getVersionName(getContext()));
        params.put("imei", DeviceUtils.getImei(getContext()));
        params.put("os_type", "android");
        params.put("map_type", "soso");
        DIDILocation location = LocationUtils.getLastLocation(getContext());
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        if (driverInfo != null) {
            params.put("token", driverInfo.token);
            params.put("access_key_id", driverInfo.accessKeyId);
            params.put("company_id", driverInfo.companyId);
        }
        return params;
    }
}
