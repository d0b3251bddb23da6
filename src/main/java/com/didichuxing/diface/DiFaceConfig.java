/*
 * Settings for the face SDK, built through the nested Builder. The Builder fills one privately
 * constructed instance and returns that same instance from build, so later setter calls on the
 * builder still change a config already handed out. Defaults are two retries, silent mode off, and
 * the file name DFFace.jpg, which getFileName substitutes lazily when none was set.
 */
package com.didichuxing.diface;

import android.content.Context;

public class DiFaceConfig {
    /**
     * Fields are public and mutable, so any code holding the config can change them after build.
     */
    public int maxRetries = 2;
    public String fileName;
    public String baseUrl;
    public boolean debugEnabled;
    public String bizId;
    public Context context;
    public boolean silentMode = false;
    public boolean autoCapture;
    /** Set while a verification started with this config runs. */
    public boolean running;

    private DiFaceConfig() {
    }

    public Context getContext() {
        return context;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isAutoCapture() {
        return autoCapture;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public void setAutoCapture(boolean autoCapture) {
        this.autoCapture = autoCapture;
    }

    public String getBizId() {
        return bizId;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public String getFileName() {
        // The default is written into the field on first read, so the field itself holds it
        // afterwards.
        if (fileName == null) {
            fileName = "DFFace.jpg";
        }
        return fileName;
    }


    public int getMaxRetries() {
        return maxRetries;
    }

    public static class Builder {
        public DiFaceConfig config;

        public Builder() {
            config = new DiFaceConfig();
        }

        public Builder setFileName(String fileName) {
            config.fileName = fileName;
            return this;
        }

        public Builder setBizId(String bizId) {
            config.bizId = bizId;
            return this;
        }

        public Builder setContext(Context context) {
            // Keeps only the application context rather than the object passed in; a null context
            // throws here.
            config.context = context.getApplicationContext();
            return this;
        }


        public DiFaceConfig build() {
            return config;
        }

        public Builder setBaseUrl(String url) {
            config.baseUrl = url;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return setDebugEnabled(debug);
        }

        public Builder setDebugEnabled(boolean enabled) {
            config.debugEnabled = enabled;
            return this;
        }
    }
}
