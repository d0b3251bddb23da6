/*
 * Implements the verification calls by filling a HashMap with request fields and passing it, with
 * the caller's callback, to a VerifyService proxy. The constructor builds two proxies from
 * RpcServiceFactory: payService, rooted at the pay base URL, serves the channel list, verify and
 * bind calls, and commonService, rooted at a common base URL, serves only getUnionId. Base
 * parameters from PayBaseParamUtil are merged straight into the map for the channel list, but
 * nested under "publicParam" for verify, V2 verify and bind. Results reach the caller only through
 * the callback.
 */
package com.kf.universal.auth.api.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.base.utils.PayBaseParamUtil;

import java.util.HashMap;

public class VerifyApiImpl implements IVerifyApi {


    /**
     * Field names written into the request maps; op_type is always paired with exactly one of
     * open_id, auth_code or open_key.
     */
    public static final String channelIdName = "channel_id";
    public static final String opTypeName = "op_type";
    public static final String tokenName = "token";
    public static final String openIdName = "open_id";
    public static final String authCodeName = "auth_code";
    public static final String openKeyName = "open_key";
    public static final String paramsName = "params";
    public static final String businessChannelListName = "businessChannelList";
    public static final String publicParamName = "publicParam";
    public static final String appIdName = "app_id";
    public static final String priceName = "price";
    public static final String sourceName = "source";
    public static final String callerName = "caller";
    public static final String codeName = "code";
    public static final String appSourceName = "appSource";
    public static final String unifiedProductIdName = "unifiedProductId";

    /**
     * opType codes understood by verifyIdentity; each selects which key name carries opKey.
     */
    public static final int opTypeOpenId = 1;
    public static final int opTypeAuthCode = 2;
    public static final int opTypeOpenKey = 3;

    public Context context;
    /**
     * payService handles every call except getUnionId, which goes through commonService.
     */
    public VerifyService payService;
    public VerifyService commonService;

    public VerifyApiImpl(Context context) {
        this.context = context;
        // Both proxies are created once per instance; the path on each VerifyService method is
        // resolved against the base URL given here.
        payService = new RpcServiceFactory(context).hundredtwentytwourldfbox(VerifyService.class, "https://pay.service.example/web_wallet/passenger/pay");
        commonService = new RpcServiceFactory(context).hundredtwentytwourldfbox(VerifyService.class,"https://common.service.example");
    }

    /**
     * 获取实名认证渠道列表
     * @param appSource        渠道来源
     * @param token            token
     * @param unifiedProductId 产品线
     * @param isBeta           未使用
     * @param payFeatureId     未使用
     * @param callback         回调
     */
    @Override
    public void getChannelList(String appSource, String token, int unifiedProductId, boolean isBeta, int payFeatureId, RpcService.Callback<VerifyBean> callback) {
        // The channel list request starts from the base parameters, so token, unifiedProductId and
        // appSource sit beside them and replace any base entry with the same key.
        HashMap<String, Object> params = getPublicParam();
        params.put(tokenName, token);
        params.put(unifiedProductIdName, String.valueOf(unifiedProductId));
        params.put(appSourceName, appSource);

        payService.getChannelList(params, callback);
    }

    @Override
    public void getChannelList(RpcService.Callback<VerifyBean> callback) {
        getChannelList(null, null, 0, false, 0, callback);
    }


    @Override
    public void verifyIdentity(final int channelId, final String token, final int produceId, final int opType, final String opKey, RpcService.Callback<IdentityBean> callback) {
        // Unlike getChannelList this builds a fresh map, so base parameters appear only under
        // publicParam.
        final HashMap<String, Object> params = new HashMap<>();
        params.put(tokenName, token);
        params.put(channelIdName, String.valueOf(channelId));
        params.put(unifiedProductIdName, String.valueOf(produceId));

        String opTypeStr = "";
        // Maps the numeric opType to the key that will hold opKey; e.g. opType 2 with opKey "abc"
        // adds op_type="2" and auth_code="abc".
        switch (opType) {
            case opTypeOpenId:
                opTypeStr = openIdName;
                break;

            case opTypeAuthCode:
                opTypeStr = authCodeName;
                break;

            case opTypeOpenKey:
                opTypeStr = openKeyName;
                break;

            default:
                break;
        }
        // An unrecognised opType such as 0 leaves opTypeStr empty, so neither op_type nor the key
        // is sent.
        if (!TextUtils.isEmpty(opTypeStr)) {
            params.put(opTypeName, String.valueOf(opType));
            params.put(opTypeStr, opKey);
        }
        params.put(publicParamName, getPublicParam());

        payService.verifyIdentity(params, callback);
    }

    /**
     * Fetches the base parameters again on every call rather than caching them.
     */
    public final HashMap<String, Object> getPublicParam() {
        return PayBaseParamUtil.getBaseParams(context);
    }

    /**
     * V2验证接口，token取自公共参数
     * @param channelId         channelId
     * @param unifiedProductId  unifiedProductId
     * @param callback          callback
     */
    @Override
    public void verifyIdentityV2(int channelId, int unifiedProductId, RpcService.Callback<IdentityBean> callback) {
        final HashMap<String, Object> params = new HashMap<>();
        // The token comes from the base parameters via getParamValue, which is why V2 takes no
        // token argument.
        params.put(tokenName, PayBaseParamUtil.getParamValue(context, tokenName));
        params.put(channelIdName, String.valueOf(channelId));
        params.put(unifiedProductIdName, String.valueOf(unifiedProductId));
        params.put(publicParamName, getPublicParam());

        payService.verifyIdentityV2(params, callback);
    }

    @Override
    public void bindChannel(int channelId, String token, RpcService.Callback<BindUrlBean> callback) {
        // Sends only token, channel id and nested publicParam; no product line is included.
        final HashMap<String, Object> params = new HashMap<>();
        params.put(tokenName, token);
        params.put(channelIdName, String.valueOf(channelId));
        params.put(publicParamName, getPublicParam());

        payService.bindChannel(params, callback);
    }

    @Override
    public void getUnionId(String wxAppId, String code, RpcService.Callback<UnionIdBean> callback) {
        // The union id request uses fixed source and caller values and, unlike the other calls,
        // carries no publicParam.
        final HashMap<String, Object> params = new HashMap<>();
        params.put(codeName, code);
        params.put(sourceName, "weixin_mini");
        params.put(callerName, "pay_verify");
        params.put(appIdName, wxAppId);

        // Routed to commonService, so the code2UnionId path resolves against the common base URL.
        commonService.getUnionId(params, callback);
    }

}
