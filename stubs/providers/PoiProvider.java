// Stand-in for the voice assistant SDK's providers (providers.*): the SDK is not served; the engine asks the app for its places and page.
package providers;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

public interface PoiProvider {
    RpcPoiBaseInfo getCurrentPoi();

    List<RpcPoiBaseInfo> getPassPois();

    RpcPoiBaseInfo getOriginPoi();

    String getPageName();
}
