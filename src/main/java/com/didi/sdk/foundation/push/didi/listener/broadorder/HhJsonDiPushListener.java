package com.didi.sdk.foundation.push.didi.listener.broadorder;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.push.CommonDiPushListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push of the hitch business whose payload is a JSON object; the push channel hands the text to
 * {@link #onPushReceived(String)} and the subclass gets the parsed object (null when the text is
 * not a JSON object).
 */
public abstract class HhJsonDiPushListener implements CommonDiPushListener {

    @Override
    public void onPushReceived(String json) {
        JSONObject object = null;
        if (json != null) {
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                Logger2.getInstance().log("HhJsonDiPushListener -> not a json push: " + e.getMessage());
            }
        }
        onReceive(object);
    }

    public abstract void onReceive(@Nullable JSONObject data);
}
