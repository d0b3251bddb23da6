/*
 * Declares the carface gateway calls as an annotated RpcBase interface, which RpcBuilder turns
 * into a client in BusinessFunctionHolder. Each method sends its @RpcParam values together with
 * the entries of a free-form params map. It delivers the parsed NewBaseResult to an HttpCallback
 * on the main thread. BizAccessInterceptor is declared once on the interface, while each method
 * adds its own interceptors, content type, converter and result type.
 */
package com.didichuxing.carface.http;

import com.didichuxing.carface.http.data.GuideResult;
import com.didichuxing.carface.http.data.VerifyResult;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.http.ImageParams;
import com.didichuxing.dfbasesdk.http.HttpCallback;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.gson.GsonResponseParser;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.didichuxing.foundation.rpc.annotation.RpcInterceptor;
import com.didichuxing.foundation.rpc.annotation.RpcParam;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.didichuxing.foundation.rpc.annotation.RpcRetry;
import com.didichuxing.foundation.rpc.annotation.RpcThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

@RpcInterceptor(value = BizAccessInterceptor.class)
public interface IBusinessFunction extends RpcBase {

    @RpcPath(value = "/dd_carface_guide")
    @RpcRetry(value = 2)
    @RpcInterceptor(value = {SecurityAccessWsgInterceptor.class, SignerRpcInterceptor.class})
    @ContentType(value = "application/json")
    @ResponseConverter(value = GsonConverter.class)
    @ResultType(value = GsonResponseParser.class)
    void guide(@RpcParam(value = "sessionId") String sessionId,
               @RpcParam(value = "token") String token,
               @RpcParam(value = "sdkVersion") String sdkVersion,
               @RpcParam(value = "extra") String extra,
               @ParamMap(value = "") Map<String, Object> params,
               @RpcThread(value = ThreadType.MAIN) HttpCallback<NewBaseResult<GuideResult>, GuideResult> callback);

    @RpcPath(value = "/dd_carface_verify3")
    @RpcInterceptor(value = SignerRpcInterceptor.class)
    @ContentType(value = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @ResponseConverter(value = GsonConverter.class)
    @ResultType(value = ImageParams.class)
    void verify(@RpcParam(value = "sessionId") String sessionId,
                @RpcParam(value = "token") String token,
                @RpcParam(value = "timeoutImg") ImageParams.Image timeoutImg,
                @RpcParam(value = "coordinate") String coordinateStr,
                @RpcParam(value = "plateCoordinate") String plateCoordinate,
                @RpcParam(value = "aliveStatus") int aliveStatus,
                @RpcParam(value = "aliveMsg") String aliveMsg,
                @RpcParam(value = "extra") String extra,
                @ParamMap(value = "") Map<String, Object> params,
                @RpcThread(value = ThreadType.MAIN) HttpCallback<NewBaseResult<VerifyResult>, VerifyResult> callback);

    /**
     * Uses the same path, boundary and annotations as verify. Its form also carries the video and
     * firstSecondVideo files and several ImageParams.Image frames, with the int mark sent beside
     * markPic.
     */
    @RpcPath(value = "/dd_carface_verify3")
    @RpcInterceptor(value = SignerRpcInterceptor.class)
    @ContentType(value = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @ResponseConverter(value = GsonConverter.class)
    @ResultType(value = ImageParams.class)
    void verifyVideo(@RpcParam(value = "sessionId") String sessionId,
                     @RpcParam(value = "token") String token,
                     @RpcParam(value = "video") File video,
                     @RpcParam(value = "bestImg") ImageParams.Image bestImg,
                     @RpcParam(value = "mark") int mark,
                     @RpcParam(value = "markPic") ImageParams.Image markPic,
                     @RpcParam(value = "firstSecondVideo") File firstSecondVideo,
                     @RpcParam(value = "suspectImg1") ImageParams.Image suspectImg1,
                     @RpcParam(value = "suspectImg2") ImageParams.Image suspectImg2,
                     @RpcParam(value = "timeoutImg") ImageParams.Image timeoutImg,
                     @RpcParam(value = "coordinate") String coordinateStr,
                     @RpcParam(value = "plateCoordinate") String plateCoordinate,
                     @RpcParam(value = "aliveStatus") int aliveStatus,
                     @RpcParam(value = "aliveMsg") String aliveMsg,
                     @RpcParam(value = "extra") String extra,
                     @ParamMap(value = "") Map<String, Object> params,
                     @RpcThread(value = ThreadType.MAIN) HttpCallback<NewBaseResult<VerifyResult>, VerifyResult> callback);

    // Callback that ignores both outcomes.
    class DefaultCallback<T extends NewBaseResult<? extends Serializable>, R extends Serializable> extends HttpCallback<T, R> {

        /**
         * Fits any call that requires a callback whose outcome is not needed; the bounds keep T a
         * NewBaseResult of a Serializable payload and R a Serializable result.
         */
        @Override
        protected void onSuccess(R result, int resCode, String reason) {

        }

        /**
         * errno and errMsg are dropped, so a failed request handed this callback leaves no trace.
         */
        @Override
        protected void onFailure(int errno, String errMsg) {

        }
    }
}
