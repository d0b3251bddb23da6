package com.didi.sdk.business.api;

/**
 * App-wide settings read by the business code; the current time is the device clock corrected by
 * the offset to the server clock once one is known.
 */
public final class ConfigService {
    private static final ConfigService INSTANCE = new ConfigService();

    private final Settings settings = new Settings();

    private ConfigService() {
    }

    public static ConfigService getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        private volatile long serverOffsetSeconds;

        /** Seconds since the epoch, server-corrected. */
        public long getCurrentTime() {
            return System.currentTimeMillis() / 1000L + serverOffsetSeconds;
        }

        /** Server time in seconds as the backend last sent it. */
        public void setServerTime(long serverSeconds) {
            serverOffsetSeconds = serverSeconds - System.currentTimeMillis() / 1000L;
        }
    }
}
