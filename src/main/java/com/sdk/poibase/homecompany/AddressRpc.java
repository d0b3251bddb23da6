package com.sdk.poibase.homecompany;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sug.HostConfig;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.google.gson.Gson;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.io.IOException;
import java.util.Map;

/**
 * The POI server's home and company calls on HostConfig's POI host (GET /commonaddress, POST
 * /updatecommonaddress, /deletecommonaddress, /batchupdatecommonaddress, /synccommonaddress).
 * All but batchUpdateHcInfoSync wait for the answer, so they run off the main thread. What the
 * server takes is kept per user in HomeCompanyCache.
 */
public class AddressRpc {
    private static final String TAG = "AddressRpc";
    private static final int TYPE_HOME = 3;
    private static final int TYPE_COMPANY = 4;

    interface Service extends RpcService {
        @Get
        @RpcPath("/commonaddress")
        RpcCommon get(@QueryParameter("") Map<String, Object> params) throws IOException;

        @Post
        @RpcPath("/updatecommonaddress")
        RpcCommon update(@BodyParameter("") Map<String, Object> params) throws IOException;

        @Post
        @RpcPath("/deletecommonaddress")
        RpcCommon delete(@BodyParameter("") Map<String, Object> params) throws IOException;

        @Post
        @RpcPath("/batchupdatecommonaddress")
        RpcCommon batchUpdate(@BodyParameter("") Map<String, Object> params) throws IOException;

        @Post
        @RpcPath("/synccommonaddress")
        void sync(@BodyParameter("") Map<String, Object> params, Callback<HttpResultBase> callback);
    }

    private static volatile AddressRpc instance;

    private final Context context;
    private final Service service;

    private AddressRpc(Context context) {
        this.context = context.getApplicationContext();
        this.service = new RpcServiceFactory(this.context).create(Service.class, HostConfig.getInstance().getPoiHost());
    }

    public static AddressRpc getInstance(Context context) {
        if (instance == null) {
            synchronized (AddressRpc.class) {
                if (instance == null) {
                    instance = new AddressRpc(context);
                }
            }
        }
        return instance;
    }

    /**
     * The user's home and company from the server, kept in the cache; when the server can't be
     * asked, the cached ones (switch off).
     */
    public AddressModel getHomeAndCompany(String uid) {
        CommonParam param = new CommonParam();
        param.userId = uid;
        try {
            RpcCommon answer = service.get(param.buildCommonParams(context));
            if (answer != null && answer.errno == 0) {
                RpcPoi home = null;
                RpcPoi company = null;
                if (answer.commonAddresses != null) {
                    for (RpcCommonPoi poi : answer.commonAddresses) {
                        if (poi.type == TYPE_HOME && home == null) {
                            home = toRpcPoi(poi);
                        } else if (poi.type == TYPE_COMPANY && company == null) {
                            company = toRpcPoi(poi);
                        }
                    }
                }
                HomeCompanyCache.saveHomePoi(context, uid, home);
                HomeCompanyCache.saveCompanyPoi(context, uid, company);
                HomeCompanyCache.saveUpdateTime(context, uid, (int) (System.currentTimeMillis() / 1000));
                HomeCompanyCache.saveLoaded(context, uid, true);
                return new AddressModel(home, company, answer.homeCompanySwitch == 1);
            }
            PoiLogger.log(TAG, "getHomeAndCompany answer: " + answer);
        } catch (IOException e) {
            PoiLogger.log(TAG, "getHomeAndCompany failed: " + e);
        }
        return new AddressModel(HomeCompanyCache.getHomePoi(context, uid), HomeCompanyCache.getCompanyPoi(context, uid), false);
    }

    /** Sets the poi as the param's addressType (3 home, 4 company). */
    public boolean updateAddress(PoiSelectParam param, RpcPoi poi, HcInfoUpdateCallback callback) {
        Map<String, Object> params = param.buildSelectParams(context);
        params.put("address_type", param.addressType);
        putPoi(params, poi);
        boolean ok = result(call(() -> service.update(params)), callback);
        if (ok) {
            keep(uid(param), param.addressType, poi);
        }
        return ok;
    }

    /** Deletes the param's addressType (3 home, 4 company). */
    public boolean deleteAddress(PoiSelectParam param, HcInfoUpdateCallback callback) {
        Map<String, Object> params = param.buildSelectParams(context);
        params.put("address_type", param.addressType);
        boolean ok = result(call(() -> service.delete(params)), callback);
        if (ok) {
            keep(uid(param), param.addressType, null);
        }
        return ok;
    }

    /** Sets home and company together; a null one is deleted. */
    public boolean updateHomeAndCompany(PoiSelectParam param, RpcPoi home, RpcPoi company, HcInfoUpdateCallback callback) {
        Map<String, Object> params = param.buildSelectParams(context);
        Gson gson = new Gson();
        params.put("home", home == null ? "" : gson.toJson(home.base_info));
        params.put("company", company == null ? "" : gson.toJson(company.base_info));
        boolean ok = result(call(() -> service.batchUpdate(params)), callback);
        if (ok) {
            keep(uid(param), TYPE_HOME, home);
            keep(uid(param), TYPE_COMPANY, company);
        }
        return ok;
    }

    /** Turns the server backup of home and company on or off; the callback hears the end. */
    public void batchUpdateHcInfoSync(PoiSelectParam param, boolean switchOn, HcInfoUpdateCallback callback) {
        Map<String, Object> params = param.buildSelectParams(context);
        params.put("home_company_switch", switchOn ? 1 : 0);
        service.sync(params, new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase value) {
                if (callback != null) {
                    boolean ok = value != null && value.errno == 0;
                    callback.onUpdateResult(ok, ok ? null : (value == null ? null : value.errmsg));
                }
            }

            @Override
            public void onFailure(IOException exception) {
                if (callback != null) {
                    callback.onUpdateResult(false, exception.getMessage());
                }
            }
        });
    }

    private interface Call {
        RpcCommon run() throws IOException;
    }

    /** The answer, or an answer with errno -1 and the network's message when there is none. */
    private static RpcCommon call(Call call) {
        try {
            RpcCommon answer = call.run();
            if (answer != null) {
                return answer;
            }
        } catch (IOException e) {
            RpcCommon failed = new RpcCommon();
            failed.errno = -1;
            failed.errmsg = e.getMessage();
            return failed;
        }
        RpcCommon failed = new RpcCommon();
        failed.errno = -1;
        return failed;
    }

    private static boolean result(RpcCommon answer, HcInfoUpdateCallback callback) {
        boolean ok = answer.errno == 0;
        PoiLogger.log(TAG, "answer: " + answer);
        if (callback != null) {
            callback.onUpdateResult(ok, ok ? null : answer.errmsg);
        }
        return ok;
    }

    private void keep(String uid, int addressType, RpcPoi poi) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (addressType == TYPE_HOME) {
            HomeCompanyCache.saveHomePoi(context, uid, poi);
        } else if (addressType == TYPE_COMPANY) {
            HomeCompanyCache.saveCompanyPoi(context, uid, poi);
        }
    }

    private static String uid(PoiSelectParam param) {
        return param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUid();
    }

    private static void putPoi(Map<String, Object> params, RpcPoi poi) {
        if (poi == null || poi.base_info == null) {
            return;
        }
        RpcPoiBaseInfo info = poi.base_info;
        params.put("poi_id", info.poi_id);
        params.put("displayname", info.displayname);
        params.put("address", info.address);
        params.put("lat", info.lat);
        params.put("lng", info.lng);
        params.put("city_id", info.city_id);
        params.put("city_name", info.city_name);
        if (!TextUtils.isEmpty(info.coordinate_type)) {
            params.put("poi_coordinate_type", info.coordinate_type);
        }
    }

    private static RpcPoi toRpcPoi(RpcCommonPoi poi) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = poi.poi_id;
        info.displayname = poi.displayName;
        info.address = poi.address;
        info.addressAll = poi.addressDetail;
        info.lat = poi.latitude;
        info.lng = poi.longitude;
        info.city_id = poi.cityId;
        info.city_name = poi.cityName;
        info.searchId = poi.searchId;
        info.srctag = poi.srcTag;
        return new RpcPoi(info);
    }
}
