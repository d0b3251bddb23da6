// Stand-in for the order SDK's orderapi.RequestApi (not served): sends the order list requests of one selector tab through the app's NetEngine (backend stand-in).
package orderapi;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.foundation.net.NetEngine;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;

import ordermodel.TouchEvent;

public class RequestApi {
    public static final String API_ORDER_LIST = "dGetSelectorOrderList";
    public static final String API_GRAB = "dStriveSelectorOrder";

    private final String tab;

    public RequestApi(Object tabType) {
        this.tab = String.valueOf(tabType);
    }

    public String getApiName() {
        return API_ORDER_LIST;
    }

    public String getTab() {
        return tab;
    }

    public <T> Object fetchData(int scene, int sortType, NetRequestCallback<T> callback) {
        return send(scene, sortType, null, "auto_refresh", callback);
    }

    public <T> Object fetchOnGrabFailed(int scene, int sortType, NetRequestCallback<T> callback) {
        return send(scene, sortType, null, "grab_failed", callback);
    }

    public <T> Object fetchOnFirstIn(int scene, TouchEvent touchEvent, NetRequestCallback<T> callback) {
        return send(scene, -1, touchEvent, "first_in", callback);
    }

    public <T> Object fetchOnSortTypeChanged(int scene, int sortType, TouchEvent touchEvent, NetRequestCallback<T> callback) {
        return send(scene, sortType, touchEvent, "sort_changed", callback);
    }

    public <T> Object fetchOnLoadMore(int scene, int sortType, TouchEvent touchEvent, NetRequestCallback<T> callback) {
        return send(scene, sortType, touchEvent, "load_more", callback);
    }

    public <T> Object fetchOnPullToRefresh(int scene, int sortType, TouchEvent touchEvent, NetRequestCallback<T> callback) {
        return send(scene, sortType, touchEvent, "pull_refresh", callback);
    }

    public void cancelRequest(Object tag) {
        NetEngine.getInstance().cancel(tag);
    }

    private <T> Object send(int scene, int sortType, TouchEvent touchEvent, String operation, NetRequestCallback<T> callback) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .api(API_ORDER_LIST)
                .url(ApiConfig.getInstance().getHost())
                .param("tab", tab)
                .param("scene", scene)
                .param("operation", operation);
        if (sortType >= 0) {
            builder.param("sort_type", sortType);
        }
        if (touchEvent != null) {
            builder.param("pull_type", touchEvent.pullType);
        }
        return NetEngine.getInstance().execute(builder.build(), callback);
    }
}
