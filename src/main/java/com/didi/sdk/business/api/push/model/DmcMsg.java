package com.didi.sdk.business.api.push.model;

import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.google.gson.Gson;
import com.squareup.wire.Wire;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A DMC push message: its header and the body parsed (with Gson) into the type the listener
 * declares as DmcDiPushListener's type argument.
 */
public class DmcMsg<T> {

    public String msgId;
    public String msgType;
    public Integer id;
    public Integer businessId;
    public Integer expireTime;
    public String level;
    public String media;
    public T msgBody;

    /** A message whose header and body come from the push. */
    public DmcMsg(int id, String msgId, String msgType, int businessId, int expireTime, String level,
                  String media, String msgBodyJson, DmcDiPushListener<? super T> listener) throws JsonParseException {
        this.id = id;
        this.msgId = msgId;
        this.msgType = msgType;
        this.businessId = businessId;
        this.expireTime = expireTime;
        this.level = level;
        this.media = media;
        this.msgBody = parse(msgBodyJson, listener);
    }

    /** A message that is only a body. */
    /** A DMC push as it came over the long connection. */
    public DmcMsg(UnifyReq req, DmcDiPushListener<? super T> listener) throws JsonParseException {
        this(Wire.get(req.id, UnifyReq.DEFAULT_ID), Wire.get(req.msg_id, ""), Wire.get(req.msg_type, ""),
                Wire.get(req.business_id, UnifyReq.DEFAULT_BUSINESS_ID),
                Wire.get(req.expire_time, UnifyReq.DEFAULT_EXPIRE_TIME), Wire.get(req.level, ""),
                Wire.get(req.media, ""), req.msg_body, listener);
    }

    public DmcMsg(JSONObject body, DmcDiPushListener<? super T> listener) throws JsonParseException {
        this(0, "", "", 0, 0, "", "", body == null ? null : body.toString(), listener);
    }

    public T getData() {
        return msgBody;
    }

    public T getMsgBody() {
        return msgBody;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String json, DmcDiPushListener<?> listener) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        Type t = bodyType(listener.getClass());
        return (T) new Gson().fromJson(json, t == null ? Object.class : t);
    }

    /** The type argument given to DmcDiPushListener by the listener's class or a superclass. */
    static Type bodyType(Class<?> c) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Type i : k.getGenericInterfaces()) {
                if (i instanceof ParameterizedType
                        && ((ParameterizedType) i).getRawType() == DmcDiPushListener.class) {
                    return ((ParameterizedType) i).getActualTypeArguments()[0];
                }
            }
            Type sup = k.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type raw = ((ParameterizedType) sup).getRawType();
                if (raw instanceof Class && DmcDiPushListener.class.isAssignableFrom((Class<?>) raw)) {
                    Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                    if (args.length == 1) {
                        return args[0];
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "DmcMsg{id=" + id + ", msgId=" + msgId + ", msgType=" + msgType + ", body=" + msgBody + '}';
    }
}
