/*
 * Sends the driver's listen-mode choice to the server and queries the current one, each on a
 * background thread started through ThreadUtils. The set path first saves the parsed mode through
 * ModeStore. It then builds a request with city and location params from ConfigCenter, the parsed
 * mode as body, and an optional dispatch id. Both paths hand the finished request and the caller's
 * callback to NetEngine.
 */
package com.didi.sdk.business.core.modesettings.api;

import android.text.TextUtils;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.core.modesettings.ModeConfig;
import com.didi.sdk.business.core.modesettings.ModeResponseParser;
import com.didi.sdk.business.core.modesettings.ModeStore;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.NetEngine;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenModeRequester {


    /**
     * Passed to every request this instance builds through setThreadType; the public constructor
     * uses MAIN.
     */
    private final ThreadType threadType;

    public ListenModeRequester() {
        this(ThreadType.MAIN);
    }

    /**
     * Package-private, so code in this package can choose a different thread type.
     */
    ListenModeRequester(ThreadType type) {
        threadType = type;
    }

    public void sendListenModeAsync(final ListenModeResponse response, final boolean isListening,
            final NetRequestCallback<ListenModeResponse> callback) {
        // Returns before the request is built; all work in sendListenMode happens on the
        // background thread.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                sendListenMode(response, isListening, callback);
            }
        });
    }

    private void sendListenMode(ListenModeResponse response, boolean isListening, NetRequestCallback callback) {
        // The mode is saved before the network call, so the stored value changes even if the
        // request later fails; the same parse runs again below for the body.
        ModeStore.save(ModeResponseParser.parse(response, isListening));

        NetRequest.Builder builder = new NetRequest.Builder();
        builder.setUrl(ModeConfig.getUrl())
                .setPath(ModeConfig.getSetPath())
                .addParam("city_id", ConfigCenter.getInstance().getCityId())
                .addParam("lat", ConfigCenter.getInstance().getLat())
                .addParam("lng", ConfigCenter.getInstance().getLng())
                .setBody(ModeResponseParser.parse(response, isListening))
                .setThreadType(threadType);

        String listendispatchId = PassportManager.getInstance().getDispatchId();
        // TextUtils.isEmpty is also true for null, so a missing or empty id adds no extra_params.
        if (listendispatchId != null && !TextUtils.isEmpty(listendispatchId)) {
            JSONObject object = new JSONObject();
            try {
                object.put("dispatch_id", PassportManager.getInstance().getDispatchId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // extra_params carries a JSON object of the form {"dispatch_id": id}.
            builder.addParam("extra_params", object);
        }
        NetEngine.getInstance().send(builder.build(), callback);
    }

    /**
     * Same background pattern as sendListenModeAsync, but nothing is saved locally and no body is
     * sent.
     */
    public void queryListenModeAsync(final NetRequestCallback<ListenModeResponse> callback) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                sendQueryListenMode(callback);
            }
        });
    }

    private void sendQueryListenMode(NetRequestCallback callback) {
        // Uses the same url, location params and thread type as the set request, but with the
        // query path.
        NetRequest request = new NetRequest.Builder()
                .setUrl(ModeConfig.getUrl())
                .addParam("city_id", ConfigCenter.getInstance().getCityId())
                .addParam("lat", ConfigCenter.getInstance().getLat())
                .addParam("lng", ConfigCenter.getInstance().getLng()).setPath(ModeConfig.getQueryPath()).setThreadType(threadType).build();
        NetEngine.getInstance().send(request, callback);
    }
}
