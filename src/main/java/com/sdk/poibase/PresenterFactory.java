package com.sdk.poibase;

import android.content.Context;

import com.didi.map.sug.HostConfig;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.sdk.poibase.model.ResultCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.Map;

/** Makes the POI search presenter of a page. */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    public static PoiSearchPresenter create(Context context) {
        final Context app = context.getApplicationContext();
        final PoiSearchService service = new RpcServiceFactory(app)
                .create(PoiSearchService.class, HostConfig.getInstance().getPoiHost());
        return new PoiSearchPresenter() {
            @Override
            public void searchDomestic(PoiSelectParam param, RpcPoiBaseInfo baseInfo, ResultCallback<RpcRecSug> callback) {
                search(param, baseInfo, false, callback);
            }

            @Override
            public void searchGlobal(PoiSelectParam param, RpcPoiBaseInfo baseInfo, ResultCallback<RpcRecSug> callback) {
                search(param, baseInfo, true, callback);
            }

            private void search(PoiSelectParam param, RpcPoiBaseInfo baseInfo, boolean global, final ResultCallback<RpcRecSug> callback) {
                if (param == null || baseInfo == null) {
                    return;
                }
                Map<String, Object> params = param.buildSelectParams(app);
                params.put("is_global", global ? 1 : 0);
                params.put("query", baseInfo.displayname);
                params.put("poi_id", baseInfo.poi_id);
                params.put("lat", baseInfo.lat);
                params.put("lng", baseInfo.lng);
                params.put("city_id", baseInfo.city_id);
                params.put("address_type", param.addressType);
                service.textSearch(params, new RpcService.Callback<RpcRecSug>() {
                    @Override
                    public void onSuccess(RpcRecSug value) {
                        if (callback != null) {
                            callback.success(value);
                        }
                    }

                    @Override
                    public void onFailure(IOException exception) {
                        PoiLogger.warn("PoiSearchPresenter", exception);
                        if (callback != null) {
                            callback.failure(exception);
                        }
                    }
                });
            }
        };
    }
}
