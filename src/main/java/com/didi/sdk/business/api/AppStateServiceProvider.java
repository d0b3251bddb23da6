package com.didi.sdk.business.api;

/** The app's foreground/background state. */
public interface AppStateServiceProvider {

    /** The app came to the foreground. */
    int STATE_FOREGROUND = 1;
    /** The app went to the background. */
    int STATE_BACKGROUND = 2;

    interface ForegroundStateChangeListener {
        /** @param state {@link #STATE_FOREGROUND} or {@link #STATE_BACKGROUND} */
        void onForegroundStateChanged(int state);
    }

    void registerForegroundStateChangeListener(ForegroundStateChangeListener listener);

    void unregisterForegroundStateChangeListener(ForegroundStateChangeListener listener);
}
