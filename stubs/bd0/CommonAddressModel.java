// Stand-in for the maker's obfuscated POI SDK model (bd0.CommonAddressModel): not in the first commit; the user's home and company on the POI server.
package bd0;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;

import zd0.RpcCallback;

public interface CommonAddressModel {
    void getCommonAddress(AddressParam param, RpcCallback<RpcCommon> callback);

    void deleteCommonAddress(AddressParam param, RpcPoi poi, RpcCallback<RpcCommon> callback);

    void syncCommonAddress(PoiSelectParam param, boolean switchOn, RpcCallback<HttpResultBase> callback);

    /** The last list the server gave for the uid, or null. */
    RpcCommon getCachedCommonAddress(String uid);
}
