package com.sdk.address.address.bottom;

import android.content.Context;

import com.didi.map.sug.HostConfig;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.sdk.address.address.view.AddressView;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSearchService;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Loads the list of a bottom address list from the POI server: the recommendations when nothing is
 * typed, the matches of the query otherwise. Only the answer to the latest request reaches the page.
 */
public class AddressPresenter {

    private static final String TAG = "BottomAddressPresenter";

    protected final boolean isGlobalRequest;
    protected final Context context;
    protected final AddressView view;
    private final PoiSearchService service;
    private int requestSeq;

    public AddressPresenter(boolean isGlobalRequest, Context context, AddressView view) {
        this.isGlobalRequest = isGlobalRequest;
        this.context = context;
        this.view = view;
        this.service = new RpcServiceFactory(context)
                .create(PoiSearchService.class, HostConfig.getInstance().getPoiHost());
    }

    /** The recommendations around the param's address. */
    public void loadRecommend(PoiSelectParam param) {
        final int seq = ++requestSeq;
        view.onLoadingChanged(true);
        service.recommend(buildParams(param, null), new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug value) {
                if (seq != requestSeq || view.isFragmentDetached()) {
                    return;
                }
                view.onLoadingChanged(false);
                if (value == null || !value.isSuccess()) {
                    view.onError(param.city_name);
                    return;
                }
                ArrayList<RpcPoi> list = value.result == null ? new ArrayList<RpcPoi>() : value.result;
                view.onRecSugChanged(!list.isEmpty(), value);
                view.onRecSugLoaded(!list.isEmpty(), RpcRecSug.RecSugType.DESTINATION, list);
                view.onPoiListLoaded(list);
                if (list.isEmpty()) {
                    view.onDataEmpty();
                }
            }

            @Override
            public void onFailure(IOException exception) {
                failed(seq, param, exception);
            }
        });
    }

    /** The matches of the typed query. */
    public void search(PoiSelectParam param, String query) {
        final int seq = ++requestSeq;
        view.onLoadingChanged(true);
        service.textSearch(buildParams(param, query), new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug value) {
                if (seq != requestSeq || view.isFragmentDetached()) {
                    return;
                }
                view.onLoadingChanged(false);
                boolean ok = value != null && value.isSuccess();
                view.onSearchResult(ok, param.city_name);
                if (!ok) {
                    view.onError(param.city_name);
                    return;
                }
                ArrayList<RpcPoi> list = value.result == null ? new ArrayList<RpcPoi>() : value.result;
                view.onPoiListLoaded(list);
                if (list.isEmpty()) {
                    view.onDataEmpty();
                }
            }

            @Override
            public void onFailure(IOException exception) {
                failed(seq, param, exception);
            }
        });
    }

    protected Map<String, Object> buildParams(PoiSelectParam param, String query) {
        Map<String, Object> params = param.buildSelectParams(context);
        params.put("is_global", isGlobalRequest ? 1 : 0);
        params.put("address_type", param.addressType);
        params.put("request_page_num", param.requestPageNum);
        if (param.textSearchSessionID != null && !param.textSearchSessionID.isEmpty()) {
            params.put("text_search_session_id", param.textSearchSessionID);
        }
        RpcPoiBaseInfo target = param.searchTargetAddress != null ? param.searchTargetAddress : param.currentAddress;
        if (target != null) {
            params.put("lat", target.lat);
            params.put("lng", target.lng);
            params.put("city_id", target.city_id);
        }
        if (param.city_id > 0) {
            params.put("city_id", param.city_id);
        }
        if (query != null) {
            params.put("query", query);
        }
        return params;
    }

    private void failed(int seq, PoiSelectParam param, IOException exception) {
        PoiLogger.warn(TAG, exception);
        if (seq != requestSeq || view.isFragmentDetached()) {
            return;
        }
        view.onLoadingChanged(false);
        view.onError(param.city_name);
    }
}
