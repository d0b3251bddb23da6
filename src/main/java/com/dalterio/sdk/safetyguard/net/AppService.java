/*
 * Retrofit service interface for the two dashboard-config endpoints, one for passengers and one
 * for drivers. Both calls send caller-supplied headers and the scene token as a query parameter,
 * and the passenger call also sends the app version. The two methods share a name and are told
 * apart by their parameter lists.
 */
package com.dalterio.sdk.safetyguard.net;

import com.dalterio.sdk.safetyguard.net.ServerConstants.ApiPath;
import com.dalterio.sdk.safetyguard.net.driver.respone.DrvDashboardResponse;
import com.dalterio.sdk.safetyguard.net.passenger.respone.DashboardResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface AppService {

    @GET(ApiPath.API_PSG_GUARD_DASHBOARD_CONFIG)
    Call<ApiResult<DashboardResponse>> getDashboardConfig(@HeaderMap Map<String, String> headerMap,
                                                          @Query("token") String token,
                                                          @Query("appVersion") String appVersion);

    @GET(ApiPath.API_DRV_GUARD_DASHBOARD_CONFIG)
    Call<ApiResult<DrvDashboardResponse>> getDashboardConfig(@HeaderMap Map<String, String> headerMap,
                                                             @Query("token") String token);

}
