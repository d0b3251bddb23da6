package com.didi.sdk.business.api;

import android.content.Context;

/**
 * What the app gives the business SDK at start: its context, the client type and who hears that
 * the SDK is ready.
 */
public final class SdkConfig {

    /** Hears that {@link BusinessSdk#init} has finished. */
    public interface Listener {
        void onReady();
    }

    private final Context context;
    private final int type;
    private final Listener listener;

    private SdkConfig(Builder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.listener = builder.listener;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public Listener getListener() {
        return listener;
    }

    public static final class Builder {
        private Context context;
        private int type;
        private Listener listener;

        public Builder context(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public SdkConfig build() {
            if (context == null) {
                throw new IllegalStateException("SdkConfig needs a context");
            }
            return new SdkConfig(this);
        }
    }
}
