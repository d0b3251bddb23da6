/*
 * Declares the asynchronous identity-verification calls: listing verification channels, verifying
 * identity with a caller-supplied token or through the V2 variant, binding a channel and
 * exchanging a code for a union id. Every method returns nothing and delivers its result bean
 * through an RpcService.Callback. Two default methods are aliases that forward to bindChannel and
 * verifyIdentityV2, so both names reach the same request.
 */
package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

public interface IVerifyApi {

    /**
     * 获取实名认证渠道列表
     *
     * @param appSource         渠道来源
     * @param token             登录token
     * @param unifiedProductId  产品线
     * @param isBeta            未使用
     * @param payFeatureId      未使用
     * @param callback          回调
     */
    void getChannelList(String appSource, String token,
                               int unifiedProductId, boolean isBeta, int payFeatureId,
                               RpcService.Callback<VerifyBean> callback);

    /**
     * 获取实名认证渠道列表
     *
     * @param callback          回调
     */
    void getChannelList(RpcService.Callback<VerifyBean> callback);

    /**
     *
     * @param channelId channelId
     * @param token     用户的token
     * @param opType    1为openId，2为授权码，3为openKey
     */
    void verifyIdentity(int channelId,
                                  String token,
                                  int produceId,
                                  int opType,
                                  String opKey,
                                  RpcService.Callback<IdentityBean> callback);

    /**
     * V2验证接口，token取自公共参数
     */
    void verifyIdentityV2(int channelId,
                                        int unifiedProductId,
                                        RpcService.Callback<IdentityBean> callback);

    /**
     * Requests the bind URL for a channel, returned as a BindUrlBean; getBindUrl below forwards
     * here unchanged.
     */
    void bindChannel(int channelId,
                               String token,
                               RpcService.Callback<BindUrlBean> callback);

    /**
     * Alias of bindChannel with identical arguments, so implementations only need to provide
     * bindChannel.
     */
    default void getBindUrl(int channelId, String token, RpcService.Callback<BindUrlBean> callback) {
        bindChannel(channelId, token, callback);
    }

    /**
     * Alias of verifyIdentityV2, passing the channel and product line through unchanged.
     */
    default void checkIdentity(int channelId, int unifiedProductId, RpcService.Callback<IdentityBean> callback) {
        verifyIdentityV2(channelId, unifiedProductId, callback);
    }

    /**
     * Exchanges a code for a union id; appId identifies the app the code was issued for and is
     * sent along with the code.
     */
    void getUnionId(String appId,
            String code,
                              RpcService.Callback<UnionIdBean> callback);
}
