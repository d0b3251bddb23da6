package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.api.ListenModeRequester;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * The mode settings page's logic: loads the listen mode from the backend and saves the driver's
 * choices back; the view ({@link ModeView}) shows what comes of it.
 */
public class ModePresenter {

    public interface ModeView {

        void showMode(ListenModeResponse mode);

        void showError(String message);

        /** The saved answer: it may carry an intercept the driver must see. */
        void onSaved(ListenModeResponse answer);
    }

    protected final Context context;
    private final ListenModeRequester requester;
    private ModeView view;
    private ListenModeResponse mode;

    public ModePresenter(Context context) {
        this(context, new ListenModeRequester());
    }

    public ModePresenter(Context context, ListenModeRequester requester) {
        this.context = context;
        this.requester = requester;
    }

    public void attachView(ModeView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** The listen mode as loaded and changed on the page, or null before it loaded. */
    public ListenModeResponse getMode() {
        return mode;
    }

    public boolean isListening() {
        return mode != null && mode.data != null && mode.data.otherData != null
                && mode.data.otherData.isListening == 1;
    }

    public void load() {
        requester.queryListenModeAsync(new NetRequestCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String tag, ListenModeResponse response) {
                if (response == null || response.errno != 0 || response.data == null) {
                    onReceiveError(tag, response);
                    return;
                }
                mode = response;
                if (view != null) {
                    view.showMode(response);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                if (view != null) {
                    view.showError(error == null ? null : error.errmsg);
                }
            }
        });
    }

    /** Sends the mode as the driver changed it; nothing happens before it loaded. */
    public boolean save() {
        if (mode == null) {
            return false;
        }
        requester.sendListenModeAsync(mode, isListening(), new NetRequestCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String tag, ListenModeResponse response) {
                if (response == null || response.errno != 0) {
                    onReceiveError(tag, response);
                    return;
                }
                if (view != null) {
                    view.onSaved(response);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                if (view != null) {
                    view.showError(error == null ? null : error.errmsg);
                }
            }
        });
        return true;
    }
}
