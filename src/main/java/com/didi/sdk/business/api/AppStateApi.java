package com.didi.sdk.business.api;

/** The app's state as its parts observe it. */
public interface AppStateApi {

    interface Observer {

        /** Told when the state changes; first is true for the first change (locating started). */
        interface Listener {
            void onStateChanged(boolean first);
        }
    }
}
