package com.sdk.address.address.presenter;

import android.content.Context;

import com.didi.map.sug.HostConfig;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.util.CommonAddressConverter;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSearchService;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.Map;

/**
 * Asks the POI server for the addresses of an address page: the recommendations when nothing is
 * typed, the matches of a query otherwise; the answer goes to the page. Only the answer to the
 * latest request is shown.
 */
public class AddressPresenter implements IAddressPresenter {

    private static final String TAG = "AddressPresenter";

    private final boolean isGlobalRequest;
    private final Context context;
    private final AddressView view;
    private final PoiSearchService service;
    private int requestSeq;

    public AddressPresenter(boolean isGlobalRequest, Context context, AddressView view) {
        this.isGlobalRequest = isGlobalRequest;
        this.context = context;
        this.view = view;
        this.service = new RpcServiceFactory(context)
                .create(PoiSearchService.class, HostConfig.getInstance().getPoiHost());
    }

    @Override
    public void loadDefaultAddress(AddressParam addressParam) {
        view.showLoadingView();
        final int seq = ++requestSeq;
        service.recommend(params(addressParam, null), new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug value) {
                if (seq != requestSeq) {
                    return;
                }
                if (value != null) {
                    if (value.home_poi != null) {
                        view.setHomeAddress(CommonAddressConverter.toCommonPoi(value.home_poi));
                    }
                    if (value.company_poi != null) {
                        view.setCompanyAddress(CommonAddressConverter.toCommonPoi(value.company_poi));
                    }
                    view.setCommonAddressViewShow(value.home_poi != null || value.company_poi != null);
                }
                show(value, RpcRecSug.SugType.REC);
            }

            @Override
            public void onFailure(IOException exception) {
                fail(seq, exception);
            }
        });
    }

    @Override
    public void searchAddress(AddressParam addressParam, String query, boolean fromUser) {
        view.showLoadingView();
        final int seq = ++requestSeq;
        service.textSearch(params(addressParam, query), new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug value) {
                if (seq == requestSeq) {
                    show(value, RpcRecSug.SugType.SUG);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                fail(seq, exception);
            }
        });
    }

    private Map<String, Object> params(AddressParam addressParam, String query) {
        Map<String, Object> params = addressParam.buildSelectParams(context);
        params.put("is_global", isGlobalRequest ? 1 : 0);
        params.put("address_type", addressParam.addressType);
        RpcPoiBaseInfo target = addressParam.targetAddress != null ? addressParam.targetAddress : addressParam.currentAddress;
        if (target != null) {
            params.put("lat", target.lat);
            params.put("lng", target.lng);
            params.put("city_id", target.city_id);
        }
        if (query != null) {
            params.put("query", query);
        }
        return params;
    }

    private void show(RpcRecSug value, RpcRecSug.SugType type) {
        if (value != null && !value.isSuccess()) {
            view.showSugMessage(true, value.errmsg, false);
            return;
        }
        if (value == null || value.result == null || value.result.isEmpty()) {
            view.showNoResult();
            return;
        }
        view.showSugData(true, type, value.result);
    }

    private void fail(int seq, IOException exception) {
        PoiLogger.warn(TAG, exception);
        if (seq == requestSeq) {
            view.showSugMessage(true, exception.getMessage(), true);
        }
    }
}
