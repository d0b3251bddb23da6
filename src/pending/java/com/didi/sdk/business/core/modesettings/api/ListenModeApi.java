/*
 * Declares the listen-mode service contract: readiness and mode flags, starting and stopping
 * listening, setting the mode with a result listener, activity checks, a tag, location config, and
 * registered callbacks that receive a tag. ListenModeApiImpl obtains an implementation through
 * Locator.
 */
package com.didi.sdk.business.core.modesettings.api;

import android.app.Activity;

import com.didi.sdk.business.api.ConfigHolder;
import com.didichuxing.foundation.services.markers.ServiceMarker;

import java.util.ArrayList;

@ServiceMarker
public interface ListenModeApi {


    boolean isReady();

    void checkActivity(Activity activity);

    void checkActivity(Activity activity, int requestCode);

    interface ResultListener {

        void onSuccess();

        void onFailure(int errorCode, String errorMSg);
    }

    void setMode(int value);

    boolean isModeOn();

    void startListen();

    void stopListen();

    void setListenMode(ResultListener resultListener, boolean isNeedCheck);

    void reset();

    boolean isListening();

    interface EnterListener {
        /**
         * Interface fields are implicitly public static final, so this value is shared by every
         * EnterListener.
         */
        int CODE = 1;

        void onEnter();

        String getName();

    }

    EnterListener getEnterListener();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    ArrayList<Callback> getCallbacks();

    void setTag(String tag);

    String getTag();

    ConfigHolder.LocationConfig getLocationConfig();

    String getDebugInfo();

    interface Callback {

        void onResult(String tag);
    }
}
