package com.didichuxing.diface.gauze;

import android.content.Context;
import android.text.TextUtils;

/** What a mask recognition starts with: the business's token, biz code and session, the host and style. */
public class DiFaceGauzeConfig {
    private Context context;
    private String sessionId;
    private String bizCode;
    private String token;
    private boolean debug;
    private String debugEnv;
    private String host;
    private String data;
    private int style;
    private String cameraPermissionInstructions;

    private DiFaceGauzeConfig() {
    }

    public Context getContext() { return context; }
    public String getSessionId() { return sessionId; }
    public String getBizCode() { return bizCode; }
    public String getToken() { return token; }
    public boolean isDebug() { return debug; }
    public String getDebugEnv() { return debugEnv; }
    public String getHost() { return host; }
    public String getData() { return data; }
    public int getStyle() { return style; }
    public String getCameraPermissionInstructions() { return cameraPermissionInstructions; }

    /** A context, a token and a numeric biz code are needed. */
    public boolean validate() {
        if (context == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(bizCode)) {
            return false;
        }
        try {
            Integer.parseInt(bizCode);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static class Builder {
        private final DiFaceGauzeConfig config = new DiFaceGauzeConfig();

        public Builder(Context context) {
            config.context = context == null ? null : context.getApplicationContext();
        }

        public Builder setSessionId(String v) { config.sessionId = v; return this; }
        public Builder setBizCode(String v) { config.bizCode = v; return this; }
        public Builder setToken(String v) { config.token = v; return this; }
        public Builder setDebug(boolean v) { config.debug = v; return this; }
        public Builder setDebugEnv(String v) { config.debugEnv = v; return this; }
        public Builder setHost(String v) { config.host = v; return this; }
        public Builder setData(String v) { config.data = v; return this; }
        public Builder setStyle(int v) { config.style = v; return this; }
        public Builder setCameraPermissionInstructions(String v) { config.cameraPermissionInstructions = v; return this; }

        public DiFaceGauzeConfig build() { return config; }
    }
}
