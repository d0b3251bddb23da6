package com.didi.sdk.business.api;

import android.app.Application;

import com.didi.sdk.foundation.protobuf.SourceType;

/**
 * How the app sets up the location SDK ({@link LocationService#init}): who it locates for and the
 * callback it asks for the reverse-geo city update and the driver's state.
 */
public final class LocationConfig {

    /** What the location SDK asks the app while it runs. */
    public interface Callback {

        /** Where and how often the SDK updates the city of the location. */
        interface CityUpdateProvider {
            boolean enableUseServerErrorCode();

            String getUrlPrefix();

            String getUrlPath();

            int getMaxRetryGeoCount();

            long getMinIntervalMills();
        }

        CityUpdateProvider getCityUpdateProvider();

        boolean isCarOnline();

        boolean hasServingOrder();
    }

    private final Application application;
    private final SourceType sourceType;
    private final String appTag;
    private final boolean enabled;
    private final String userKey;
    private final Callback callback;
    private final boolean batterySave;
    private final boolean newLocateMode;
    private final String orderId;
    private final int coordinateType;
    private final boolean useFlp;
    private final int locateFlag;

    private LocationConfig(Builder builder) {
        this.batterySave = builder.batterySave;
        this.newLocateMode = builder.newLocateMode;
        this.orderId = builder.orderId;
        this.coordinateType = builder.coordinateType;
        this.useFlp = builder.useFlp;
        this.locateFlag = builder.locateFlag;
        this.application = builder.application;
        this.sourceType = builder.sourceType;
        this.appTag = builder.appTag;
        this.enabled = builder.enabled;
        this.userKey = builder.userKey;
        this.callback = builder.callback;
    }

    /** Whether the driver turned on battery saving (longer locate intervals). */
    public boolean isBatterySave() {
        return batterySave;
    }

    /** Whether the new locate mode's intervals are used. */
    public boolean isNewLocateModeEnabled() {
        return newLocateMode;
    }

    /** The order the locations are for, "" when none. */
    public String getOrderId() {
        return orderId;
    }

    /** 0: WGS-84, 1: BD-09, 2: GCJ-02 (the default). */
    @LocateApi.CoordinateTypeDef
    public int getCoordinateType() {
        return coordinateType;
    }

    /** Whether the fused location provider is used. */
    public boolean isUseFlp() {
        return useFlp;
    }

    /** The locate tag the SDK reports its fixes with. */
    public int getLocateFlag() {
        return locateFlag;
    }

    public Application getApplication() {
        return application;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getAppTag() {
        return appTag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUserKey() {
        return userKey;
    }

    public Callback getCallback() {
        return callback;
    }

    /** The city id lookup's interval and retry limit, from the app's city update provider; null without one. */
    public CityIdConfig getCityIdConfig() {
        Callback.CityUpdateProvider provider = callback != null ? callback.getCityUpdateProvider() : null;
        return provider == null ? null : new CityIdConfig(provider.getMinIntervalMills(), provider.getMaxRetryGeoCount());
    }

    public static final class Builder {
        private Application application;
        private SourceType sourceType;
        private String appTag;
        private boolean enabled;
        private String userKey;
        private Callback callback;
        private boolean batterySave;
        private boolean newLocateMode;
        private String orderId = "";
        private int coordinateType = 2;
        private boolean useFlp;
        private int locateFlag;

        public Builder setBatterySave(boolean batterySave) {
            this.batterySave = batterySave;
            return this;
        }

        public Builder setNewLocateModeEnabled(boolean newLocateMode) {
            this.newLocateMode = newLocateMode;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId == null ? "" : orderId;
            return this;
        }

        public Builder setCoordinateType(@LocateApi.CoordinateTypeDef int coordinateType) {
            this.coordinateType = coordinateType;
            return this;
        }

        public Builder setUseFlp(boolean useFlp) {
            this.useFlp = useFlp;
            return this;
        }

        public Builder setLocateFlag(int locateFlag) {
            this.locateFlag = locateFlag;
            return this;
        }

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setSourceType(SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setAppTag(String appTag) {
            this.appTag = appTag;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setUserKey(String userKey) {
            this.userKey = userKey;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public LocationConfig build() {
            if (application == null) {
                throw new IllegalStateException("LocationConfig needs the application");
            }
            return new LocationConfig(this);
        }
    }
}
