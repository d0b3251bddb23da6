package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationConfig;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceHost;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.location.model.NGeoReverseResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetEngine;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.tools.utils.StringUtils;

/**
 * 反解城市id: sends the current coordinates to the reverse-geo address the app's location config
 * names (CityUpdateProvider) and saves the city of the answer in {@link CityCodeManager}.
 */
final class CityGeoRequester {

    /** Told whether the answer asks for one more request on a later fix. */
    interface RetryCallback {
        void onRetryRequestGeo(boolean locationCallback);
    }

    private CityGeoRequester() {
    }

    static void request(final LocationApi.CityIdCallback callback, final RetryCallback retryCallback, final int retryCount) {
        LocationConfig.Callback.CityUpdateProvider provider = LocationService.getInstance().getCityUpdateProvider();
        if (provider == null || StringUtils.isEmpty(provider.getUrlPrefix())) {
            callback.onCityIdFailed();
            return;
        }
        ConfigCenter center = ConfigCenter.getInstance();
        NetRequest.Builder builder = new NetRequest.Builder()
                .baseUrl(provider.getUrlPrefix())
                .path(provider.getUrlPath())
                .method(NetRequestType.POST)
                .addParam("city_id", center.getCityId());
        // Coordinates go only with a known position; otherwise the server resolves from the ids.
        if (center.hasLocation()) {
            builder.addParam("lat", center.getLat());
            builder.addParam("lng", center.getLng());
        } else {
            Logger2.getInstance().info("反解城市id -> 添加经纬度失败");
        }
        NetEngine.getInstance().send(builder.build(), new NetRequestCallbackAdapter<NGeoReverseResponse>() {
            @Override
            public void onReceiveResponse(String tag, NGeoReverseResponse response) {
                if (response == null || response.errno != 0) {
                    callback.onCityIdFailed();
                    return;
                }
                String cityId = response.cityId;
                // An empty id or "0" is no result.
                if (StringUtils.isEmpty(cityId) || "0".equals(cityId)) {
                    callback.onCityIdFailed();
                    return;
                }
                LocationServiceHost host = LocationServiceHost.getInstance();
                // A city other than the default one is asked again on a later fix while retries
                // remain; meanwhile it is saved only when no city is known yet.
                if (host.getGeoRetryLimit() > 0 && !cityId.equals(host.getDefaultCityId()) && retryCount > 0) {
                    if (StringUtils.isEmpty(CityCodeManager.getInstance().getCityId())) {
                        save(response, cityId);
                    }
                    retryCallback.onRetryRequestGeo(true);
                } else {
                    save(response, cityId);
                    retryCallback.onRetryRequestGeo(false);
                }
                callback.onCityIdReady(cityId);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                callback.onCityIdFailed();
            }
        });
    }

    /** The district code of the county is preferred, falling back to the top-level county code. */
    private static void save(NGeoReverseResponse response, String cityId) {
        NGeoReverseResponse.Data data = response.data;
        String districtCode = data != null && !StringUtils.isEmpty(data.districtCode) ? data.districtCode : response.countyCode;
        CityCodeManager.getInstance().saveLocation(response.country, cityId, response.cityName,
                data != null ? data.countyId : null, data != null ? data.countyName : null, districtCode);
        // The app's requests carry the located city from now on.
        ConfigCenter.getInstance().setCityId(cityId);
    }
}
