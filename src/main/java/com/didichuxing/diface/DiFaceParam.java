package com.didichuxing.diface;

import java.io.Serializable;

/**
 * What one face verification starts with: the business's token and biz code, the session (fetched
 * when empty), the user info to compare with and the page's texts and style.
 */
public class DiFaceParam implements Serializable {
    private String token;
    private int bizCode;
    private String sessionId;
    private String userInfo;
    private String data;
    private String a3;
    private String lat;
    private String lng;
    private int colorStyle;
    private String guideHintText;
    private String subGuideHintText;
    private String host;
    private String baseUrl;
    private String cameraPermissionInstructions;
    private String description;
    private String sceneCode;
    private int sceneMode;
    private int sceneOption;
    private boolean debugMode;
    private boolean ocrEnabled;
    private boolean silent;
    private int retries = 2;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getBizCode() { return bizCode; }
    public void setBizCode(int bizCode) { this.bizCode = bizCode; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getUserInfo() { return userInfo; }
    public void setUserInfo(String userInfo) { this.userInfo = userInfo; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getA3() { return a3; }
    public void setA3(String a3) { this.a3 = a3; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public int getColorStyle() { return colorStyle; }
    public void setColorStyle(int colorStyle) { this.colorStyle = colorStyle; }
    public String getGuideHintText() { return guideHintText; }
    public void setGuideHintText(String guideHintText) { this.guideHintText = guideHintText; }
    public String getSubGuideHintText() { return subGuideHintText; }
    public void setSubGuideHintText(String subGuideHintText) { this.subGuideHintText = subGuideHintText; }

    public void setGuideHints(String guideHintText, String subGuideHintText) {
        this.guideHintText = guideHintText;
        this.subGuideHintText = subGuideHintText;
    }

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }

    /** The base URL of the face requests: the one set, else the host, else null (the facade's own). */
    public String getBaseUrl() {
        if (baseUrl != null && !baseUrl.isEmpty()) return baseUrl;
        return host == null || host.isEmpty() ? null : host;
    }

    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public String getCameraPermissionInstructions() { return cameraPermissionInstructions; }
    public void setCameraPermissionInstructions(String v) { this.cameraPermissionInstructions = v; }

    /** The text shown with the camera permission request; the camera instructions when no description is set. */
    public String getDescription() {
        return description != null && !description.isEmpty() ? description : cameraPermissionInstructions;
    }

    public void setDescription(String description) { this.description = description; }
    public String getSceneCode() { return sceneCode; }
    public int getSceneMode() { return sceneMode; }

    public void setSceneInfo(String sceneCode, int sceneMode) {
        this.sceneCode = sceneCode;
        this.sceneMode = sceneMode;
    }

    public int getSceneOption() { return sceneOption; }
    public void setSceneOption(int sceneOption) { this.sceneOption = sceneOption; }
    public boolean isDebugMode() { return debugMode; }
    public void setDebugMode(boolean debugMode) { this.debugMode = debugMode; }
    public boolean isOcrEnabled() { return ocrEnabled; }
    public void setOcrEnabled(boolean ocrEnabled) { this.ocrEnabled = ocrEnabled; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public int getRetries() { return retries; }
    public void setRetries(int retries) { this.retries = retries; }
}
