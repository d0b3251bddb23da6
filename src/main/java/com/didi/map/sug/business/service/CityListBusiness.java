/*
 * Fetches the driver city list by picking a host, choosing one of two city-list endpoints from the
 * shared online flag, and sending a parameter map built from app, device, network, last-location
 * and driver data. The CityInfo result goes to the caller's callback.
 */
package com.didi.map.sug.business.service;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sug.HostConfig;
import com.didi.map.sug.base.BaseBusiness;
import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.CityInfo;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.utils.AppVersionUtils;
import com.didi.map.sug.utils.DeviceUtils;
import com.didi.map.sug.utils.LocationUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.util.NetworkUtil;
import com.didichuxing.security.safecollector.DeviceInfo;

import java.util.HashMap;

/**
 * 城市列表获取
 */

public class CityListBusiness extends BaseBusiness implements CityListProvider {

    public CityListBusiness(Context context) {
        super(context);
    }

    @Override
    public void getCityList(int businessType, SugDriverInfo driverInfo, ResultCallback<CityInfo> callback) {
        // A non-empty cityListHost on the driver info overrides the configured API host; a null
        // driverInfo or empty host falls back to HostConfig.
        String host;
        if (driverInfo != null && !TextUtils.isEmpty(driverInfo.cityListHost)) {
            host = driverInfo.cityListHost;
        } else {
            host = HostConfig.getInstance().getApiHost();
        }
        // The endpoint depends only on the online flag, not on which host was picked, so a custom
        // host still gets dGetCityList when online and getCities when offline.
        if (HostConfig.getInstance().isOnline()) {
            createRpc(CityRpc.class, host).getDriverCityList(buildParams(driverInfo), callback);
        } else {
            createRpc(CityRpc.class, host).getCities(buildParams(driverInfo), callback);
        }
    }

    private HashMap<String, Object> buildParams(SugDriverInfo driverInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_version", AppVersionUtils.getVersionName(getContext()));
        params.put("imei", DeviceUtils.getImei(getContext()));
        params.put("mobile_type", DeviceUtils.getMobileType(getContext()));
        params.put("os_version", DeviceInfo.getOsVersion());
        params.put("network_type", NetworkUtil.getNetworkType(getContext()));
        // Latitude and longitude are sent only when a last location exists; otherwise both keys
        // are absent.
        DIDILocation location = LocationUtils.getLastLocation(getContext());
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        params.put("os_type", "android");
        params.put("map_type", "soso");
        params.put("lang", "zh-CN");
        // Driver fields are added only for a non-null driverInfo, and any field that is null is
        // still stored as a null value, which HashMap allows.
        if (driverInfo != null) {
            params.put("token", driverInfo.token);
            params.put("access_key_id", driverInfo.accessKeyId);
            params.put("company_id", driverInfo.companyId);
            params.put("channel", driverInfo.appMarketChannel);
            params.put("case_id", driverInfo.caseId);
        }
        return params;
    }
}
