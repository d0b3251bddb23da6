package com.didi.sdk.business.api;

import android.content.Context;

/** What the app hands the face verification at init: its context and the face SDK's settings. */
public interface FaceVerifyContext {

    Config getConfig();

    /** The face SDK's settings: the application context, the gateway base URL, debug and environment. */
    final class Config {
        public final Context context;
        public final String baseUrl;
        public final boolean debug;
        public final String env;

        public Config(Context context, String baseUrl, boolean debug, String env) {
            this.context = context;
            this.baseUrl = baseUrl;
            this.debug = debug;
            this.env = env;
        }
    }
}
