package com.didi.sdk.business.core.modesettings.api;

import com.didi.sdk.business.core.modesettings.ModeResponseParser;
import com.didi.sdk.business.core.modesettings.ModeStore;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * The driver's listen mode as the server holds it: after the driver's features changed, the mode is
 * queried again and kept in {@link ModeStore}.
 */
public final class ListenModeService {

    private static final ListenModeService INSTANCE = new ListenModeService();

    private final ListenModeRequester requester = new ListenModeRequester();

    private ListenModeService() {
    }

    public static ListenModeService getInstance() {
        return INSTANCE;
    }

    public void updateDriverFeature() {
        requester.queryListenModeAsync(new NetRequestCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String tag, ListenModeResponse response) {
                if (response == null || response.errno != 0 || response.data == null) {
                    return;
                }
                boolean listening = response.data.otherData != null && response.data.otherData.isListening == 1;
                ModeStore.save(ModeResponseParser.parse(response, listening));
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
            }
        });
    }
}
