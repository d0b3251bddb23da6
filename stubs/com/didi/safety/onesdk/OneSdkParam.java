// Stand-in for the one-SDK's start parameters (com.didi.safety.onesdk.OneSdkParam): the one-SDK is not served.
package com.didi.safety.onesdk;

public class OneSdkParam {
    public int bizCode;
    public String description;
    public String instructions;
    public String sceneCode;
    public int sceneMode;
    public String sessionId;
    public String token;
    public BIZ_TYPE bizType = BIZ_TYPE.TYPE_FACE;
    public boolean showResult = true;
    public String baseUrl;
    public String host;
    public int style;
    public boolean debugMode;
    public boolean ocrEnabled;
    public boolean silent;
    public int retries;
    public int authMode;

    public static class Builder {
        private final OneSdkParam p = new OneSdkParam();

        public Builder setBizCode(int bizCode) { p.bizCode = bizCode; return this; }
        public Builder setDescription(String description) { p.description = description; return this; }
        public Builder setInstructions(String instructions) { p.instructions = instructions; return this; }
        public Builder setSceneInfo(String sceneCode, int sceneMode) { p.sceneCode = sceneCode; p.sceneMode = sceneMode; return this; }
        public Builder setSessionId(String sessionId) { p.sessionId = sessionId; return this; }
        public Builder setToken(String token) { p.token = token; return this; }
        public Builder setBizType(BIZ_TYPE bizType) { p.bizType = bizType; return this; }
        public Builder setShowResult(boolean showResult) { p.showResult = showResult; return this; }
        public Builder setBaseUrl(String baseUrl) { p.baseUrl = baseUrl; return this; }
        public Builder setHost(String host) { p.host = host; return this; }
        public Builder setStyle(int style) { p.style = style; return this; }
        public Builder setDebugMode(boolean debugMode) { p.debugMode = debugMode; return this; }
        public Builder setOcrEnabled(boolean ocrEnabled) { p.ocrEnabled = ocrEnabled; return this; }
        public Builder setSilent(boolean silent) { p.silent = silent; return this; }
        public Builder setRetries(int retries) { p.retries = retries; return this; }
        public Builder setAuthMode(int authMode) { p.authMode = authMode; return this; }

        public OneSdkParam build() { return p; }
    }
}
