package com.sdk.poibase;

import com.sdk.poibase.model.ResultCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

/** Looks up the details of a chosen address on the POI server. */
public interface PoiSearchPresenter {

    void searchDomestic(PoiSelectParam param, RpcPoiBaseInfo baseInfo, ResultCallback<RpcRecSug> callback);

    void searchGlobal(PoiSelectParam param, RpcPoiBaseInfo baseInfo, ResultCallback<RpcRecSug> callback);
}
