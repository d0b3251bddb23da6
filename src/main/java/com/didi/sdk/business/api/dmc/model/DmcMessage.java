/*
 * Holds one DMC pass-through push message. The header fields are copied from a UnifyReq, or set to
 * defaults when only a JSON object arrives, and the body is decoded by Gson into the type that
 * TypeResolver derives from the receiving listener. The listener is used only for that type
 * lookup. A malformed body makes either constructor throw JsonParseException, so no object is
 * returned. ErrorCode groups the numeric error codes.
 */
package com.didi.sdk.business.api.dmc.model;

import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didichuxing.foundation.util.TypeResolver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/**
 * desc   : DMC 透传原始消息
 */
public final class DmcMessage<T> {

    public String msgId;
    public String msgType;
    public Integer id;
    public Integer businessId;
    public Integer expireTime;
    public String level;
    public String media;

    public T msgBody;

    private static final String LOG_PREFIX = "DmcMsg -> ";

    /**
     * Header fields are copied first and the body is parsed last. If parsing throws, the caller
     * gets the exception and never a reference to a partly filled message.
     */
    public DmcMessage(UnifyReq unifyRequest, DmcDiPushListener<T> listener) throws JsonParseException {
        this.id = unifyRequest.id;
        this.msgId = unifyRequest.msg_id;
        this.msgType = unifyRequest.msg_type;
        this.businessId = unifyRequest.business_id;
        this.expireTime = unifyRequest.expire_time;
        this.level = unifyRequest.level;
        this.media = unifyRequest.media;
        Gson gson = new Gson();
        msgBody = gson.fromJson(unifyRequest.msg_body, TypeResolver.getGenericType(listener));
    }

    /**
     * The whole JSON object is treated as the body. toString re-serialises it so that Gson can
     * parse it. Header fields get UnifyReq defaults or empty strings instead of null, so readers
     * need no null checks on them.
     */
    public DmcMessage(JSONObject jsonObject, DmcDiPushListener<T> listener) throws JsonParseException {
        this.id = UnifyReq.DEFAULT_ID;
        this.msgId = "";
        this.msgType = "";
        this.businessId = UnifyReq.DEFAULT_BUSINESS_ID;
        this.expireTime = UnifyReq.DEFAULT_EXPIRE_TIME;
        this.level = "";
        this.media = "";
        Gson gson = new Gson();
        msgBody = gson.fromJson(jsonObject.toString(), TypeResolver.getGenericType(listener));
    }

    /**
     * 错误码定义
     */
    public @interface ErrorCode {
        int ERR_CODE_90000 = 90000;
        int ERR_CODE_90001 = 90001;
        int ERR_CODE_991002 = 991002;
        int ERR_CODE_991003 = 991003;
        int ERR_CODE_991006 = 991006;
        int ERR_CODE_990005 = 990005;

        int ERR_REQUEST_INVALID = 991001;

        int ERR_VERSION_OLD = 991008;
        int ERR_NETWORK_TIMEOUT = 991004;
        int ERR_SERVER_BUSY = 991005;
        int ERR_ROUTE_FAILED = 10034;

        int ERR_ORDER_NOT_FOUND = 10011;
        int ERR_CODE_15000 = 15000;
        int ERR_CODE_16000 = 16000;
        int ERR_CODE_10061 = 10061;
    }
}
