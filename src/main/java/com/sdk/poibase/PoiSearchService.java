package com.sdk.poibase;

import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.Map;

/** The POI server's search calls (host: HostConfig's POI host). */
public interface PoiSearchService extends RpcService {

    /** Addresses recommended around the target address when nothing is typed. */
    @Get
    @RpcPath("/recommend")
    void recommend(@QueryParameter("") Map<String, Object> params,
                   @CallbackThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    /** Addresses matching the typed text. */
    @Get
    @RpcPath("/textsearch")
    void textSearch(@QueryParameter("") Map<String, Object> params,
                    @CallbackThread(ThreadType.MAIN) Callback<RpcRecSug> callback);
}
