package com.didi.sdk.business.api.push.message;

import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/** A DMC message that came as the JSON body of an Hh push, parsed for the listener as DmcMsg does. */
public class DmcDiPushMessage<T> extends DmcMsg<T> {

    public DmcDiPushMessage(JSONObject body, DmcDiPushListener<T> listener) throws JsonParseException {
        super(body, listener);
    }
}
