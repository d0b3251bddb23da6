// Stand-in for the maker's obfuscated POI SDK model (bd0.CommonAddressModelImpl): not in the first commit; asks the POI host (HostConfig) through the foundation RPC stand-in, so the backend stand-in answers: GET /commonaddress, POST /deletecommonaddress, POST /synccommonaddress. Keeps the last list per uid.
package bd0;

import android.content.Context;

import com.didi.map.sug.HostConfig;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zd0.RpcCallback;

public class CommonAddressModelImpl implements CommonAddressModel {

    interface Service extends RpcService {
        @Get
        @RpcPath("/commonaddress")
        void get(@QueryParameter("") Map<String, Object> params, Callback<RpcCommon> callback);

        @Post
        @RpcPath("/deletecommonaddress")
        void delete(@BodyParameter("") Map<String, Object> params, Callback<RpcCommon> callback);

        @Post
        @RpcPath("/synccommonaddress")
        void sync(@BodyParameter("") Map<String, Object> params, Callback<HttpResultBase> callback);
    }

    private static final Map<String, RpcCommon> CACHE = new ConcurrentHashMap<>();

    private final Context context;
    private final boolean isGlobalRequest;
    private final Service service;

    public CommonAddressModelImpl(Context context, boolean isGlobalRequest) {
        this.context = context.getApplicationContext();
        this.isGlobalRequest = isGlobalRequest;
        this.service = new RpcServiceFactory(this.context).create(Service.class, HostConfig.getInstance().getPoiHost());
    }

    private Map<String, Object> params(PoiSelectParam param) {
        Map<String, Object> params = param.buildSelectParams(context);
        params.put("is_global", isGlobalRequest ? 1 : 0);
        return params;
    }

    private static String uid(PoiSelectParam param) {
        return param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUid();
    }

    private static <T> RpcService.Callback<T> relay(RpcCallback<T> callback, java.util.function.Consumer<T> onOk) {
        return new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T value) {
                if (onOk != null) {
                    onOk.accept(value);
                }
                callback.success(value);
            }

            @Override
            public void onFailure(IOException exception) {
                callback.failure(exception);
            }
        };
    }

    @Override
    public void getCommonAddress(AddressParam param, RpcCallback<RpcCommon> callback) {
        String uid = uid(param);
        service.get(params(param), relay(callback, value -> keep(uid, value)));
    }

    @Override
    public void deleteCommonAddress(AddressParam param, RpcPoi poi, RpcCallback<RpcCommon> callback) {
        Map<String, Object> params = params(param);
        params.put("address_type", param.addressType);
        if (poi != null && poi.base_info != null) {
            params.put("poi_id", poi.base_info.poi_id);
        }
        String uid = uid(param);
        service.delete(params, relay(callback, value -> keep(uid, value)));
    }

    @Override
    public void syncCommonAddress(PoiSelectParam param, boolean switchOn, RpcCallback<HttpResultBase> callback) {
        Map<String, Object> params = params(param);
        params.put("home_company_switch", switchOn ? 1 : 0);
        service.sync(params, relay(callback, null));
    }

    @Override
    public RpcCommon getCachedCommonAddress(String uid) {
        return uid == null ? null : CACHE.get(uid);
    }

    private static void keep(String uid, RpcCommon value) {
        if (uid != null && value != null && value.isSuccess()) {
            CACHE.put(uid, value);
        }
    }
}
