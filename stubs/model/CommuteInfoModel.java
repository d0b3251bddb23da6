// Stand-in for the maker's POI SDK commute model (model.CommuteInfoModel): not in the first commit; asks the POI host (HostConfig) through the foundation RPC stand-in, so the backend stand-in answers: GET /commuteinfo, POST /updatecommuteinfo.
package model;

import android.content.Context;

import com.didi.map.sug.HostConfig;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.sdk.poibase.model.commute.CommuteParam;
import com.sdk.poibase.model.commute.CommuteResult;

import java.io.IOException;
import java.util.Map;

import network.Callback;

public class CommuteInfoModel {

    interface Service extends RpcService {
        @Get
        @RpcPath("/commuteinfo")
        void get(@QueryParameter("") Map<String, Object> params, RpcService.Callback<CommuteResult> callback);

        @Post
        @RpcPath("/updatecommuteinfo")
        void update(@BodyParameter("") Map<String, Object> params, RpcService.Callback<CommuteResult> callback);
    }

    private final Context context;
    private final Service service;

    public CommuteInfoModel(Context context) {
        this.context = context.getApplicationContext();
        this.service = new RpcServiceFactory(this.context).create(Service.class, HostConfig.getInstance().getPoiHost());
    }

    public void getCommuteInfo(CommuteParam param, Callback<CommuteResult> callback) {
        service.get(CommuteParam.toRequestMap(context, param), relay(callback));
    }

    public void updateCommuteInfo(CommuteParam param, Callback<CommuteResult> callback) {
        service.update(CommuteParam.toRequestMap(context, param), relay(callback));
    }

    private static RpcService.Callback<CommuteResult> relay(Callback<CommuteResult> callback) {
        return new RpcService.Callback<CommuteResult>() {
            @Override
            public void onSuccess(CommuteResult value) {
                callback.onSuccess(value);
            }

            @Override
            public void onFailure(IOException exception) {
                callback.onFail(exception);
            }
        };
    }
}
