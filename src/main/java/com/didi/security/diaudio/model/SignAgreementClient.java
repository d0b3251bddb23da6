/*
 * Sends the agreement-signing request and maps its outcome onto an AbsHttpCallback. The caller's
 * AudioSynParam gets query, OS and channel keys merged into its dataJson. It is then posted as a
 * JSON body through an RPC proxy built from SignAgreementApi, and the response status picks
 * success or one of two failure codes.
 */
package com.didi.security.diaudio.model;

import android.content.Context;

import com.didi.safety.onesdk.business.IBusinessFunction;
import com.didi.security.diaudio.config.DiAudioConfig;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.safecollector.DeviceInfo;
import com.didichuxing.foundation.gson.GsonResponseParser;

import java.io.IOException;
import java.util.Map;

/**
 * 验证同意
 */
public class SignAgreementClient {
    private static final String SIGN_AGREEMENT_PATH = "/verification_voiceprint_signAgreement";
    private Context context;

    public SignAgreementClient(Context context) {
        // Keeps only the application context, so a passed-in Activity is not held by this client.
        this.context = context.getApplicationContext();
    }

    public void signAgreement(AudioSynParam synParamParam, final AbsHttpCallback<AudioSynResult> callback) {
        // A new factory and proxy are built on every call; nothing is cached between requests.
        RpcServiceFactory factory = new RpcServiceFactory(context);
        SignAgreementApi api = factory.create(SignAgreementApi.class,IBusinessFunction.buildUrl(DiAudioConfig.baseUrl + SIGN_AGREEMENT_PATH));
        // These writes change the caller's object; repeated calls overwrite the same keys instead
        // of adding new ones.
        synParamParam.buildDataJson("q", IBusinessFunction.getQueryValue());
        // Replaces the clientOS set by the config default, here with no space before the version.
        synParamParam.buildDataJson("clientOS", "Android" + DeviceInfo.getOsVersion());
        synParamParam.buildDataJson("channel","1");
        api.signAgreement(null, synParamParam, new RpcBase.Callback<AudioSynResult>() {
            @Override
            public void onSuccess(AudioSynResult result) {
                // A null result or any apiCode other than 200 reports code 2 with a fixed message;
                // transport errors below report code 1.
                if (result != null && result.apiCode == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(2, "server error");
                }
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailed(1, e.getMessage());
            }
        });
    }

    /**
     * The interface-level interceptor applies to every method, and signAgreement adds the signer
     * and WSG interceptors, a JSON content type and Gson parsing of the response.
     */
    @Interceptor(value = BizAccessInterceptor.class)
    public interface SignAgreementApi extends RpcBase {
        @Interceptor(value = {SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
        @com.didichuxing.foundation.net.rpc.http.annotation.ContentType(value = "application/json") // 设置content-type为json格式
        @ResultType(value=GsonResponseParser.class)
        @ResponseConverter(value=com.didichuxing.foundation.gson.GsonConverter.class)
        void signAgreement(@ParamMap(value = "")Map<String, Object> headers,
                          @BodyParameter(value = "") AudioSynParam synParamParam,
                          RpcBase.Callback<AudioSynResult> callback);
    }
}
