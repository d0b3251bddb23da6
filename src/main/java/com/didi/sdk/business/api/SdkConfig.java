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

    private static final SdkConfig EMPTY = new SdkConfig(new Builder());

    /** The config the business SDK was started with, an empty one before {@link BusinessSdk#init}. */
    public static SdkConfig getInstance() {
        SdkConfig config = BusinessSdk.getInstance().getConfig();
        return config != null ? config : EMPTY;
    }

    /** The driver's switches. */
    public Switches getSwitches() {
        return Switches.INSTANCE;
    }

    public String getAppName() {
        return AppInfo.getInstance().getAppName();
    }

    /** The signed-in driver's phone, "" when nobody is signed in. */
    public String getPhone() {
        return AppInfo.getInstance().getPhone();
    }

    /** The switches the driver set, as the location config carries them. */
    public static final class Switches {
        static final Switches INSTANCE = new Switches();

        private Switches() {
        }

        /** Whether the driver turned on battery saving (longer locate intervals). */
        public boolean isBatterySave() {
            LocationConfig config = LocationService.getInstance().getConfig();
            return config != null && config.isBatterySave();
        }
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
