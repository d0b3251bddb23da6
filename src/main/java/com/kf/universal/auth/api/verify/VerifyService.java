/*
 * Declares the HTTP endpoints that VerifyApiImpl reaches through RpcServiceFactory proxies. Each
 * method maps a path relative to the proxy's base URL, takes the whole request map as its body,
 * and hands the decoded bean to a callback run on the main thread. getChannelList differs from the
 * others: it binds the map both as query parameters and as the body and uses its own serializer,
 * while the remaining four share one serializer. All five share one deserializer.
 */
package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.hundredtwentytwodhwtckfv_2;
import com.didichuxing.foundation.gson.hundredtwentytwotbrzim_2;
import com.didichuxing.foundation.net.rpc.http.hundredtwentytwovlosrb_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.Map;

import sz.hundredtwentytwourldfbox_2;

/**
 * The 30000 ms connect timeout applies to every method of this interface, i.e. 30 seconds before a
 * connection attempt fails.
 */
@Timeout(connectTimeout = 30000)
public interface VerifyService extends RpcService {

    /**
     * Called only through the proxy built on the common base URL; the other paths are called
     * through the pay proxy.
     */
    @Path("/webapp/platform/oauth2/code2UnionId")
    @Serialization(hundredtwentytwovlosrb_2.class)
    @Deserialization(hundredtwentytwotbrzim_2.class)
    @hundredtwentytwourldfbox_2
    Object getUnionId(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<UnionIdBean> callback);

    /**
     * 获取实名认证渠道列表
     */
    @Path("/v2/channel/list")
    @Serialization(hundredtwentytwodhwtckfv_2.class)
    @Deserialization(hundredtwentytwotbrzim_2.class)
    @hundredtwentytwourldfbox_2
    Object getChannelList(@QueryParameter("") @BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<VerifyBean> callback);

    /**
     * 验证实名认证
     */
    @Path("/channel/identity/verify")
    @Serialization(hundredtwentytwovlosrb_2.class)
    @Deserialization(hundredtwentytwotbrzim_2.class)
    @hundredtwentytwourldfbox_2
    Object verifyIdentity(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);

    /**
     * 验证实名认证V2
     *
     */
    @Path("/v2/channel/identity/verify")
    @Serialization(hundredtwentytwovlosrb_2.class)
    @Deserialization(hundredtwentytwotbrzim_2.class)
    @hundredtwentytwourldfbox_2
    Object verifyIdentityV2(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);



    /**
     * 绑定渠道
     */
    @Path("/channel/bind")
    @Serialization(hundredtwentytwovlosrb_2.class)
    @Deserialization(hundredtwentytwotbrzim_2.class)
    @hundredtwentytwourldfbox_2
    Object bindChannel(@BodyParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<BindUrlBean> callback);

}
