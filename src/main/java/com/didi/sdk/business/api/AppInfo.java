package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * What the driver SDK knows about the host app. Package name, version, label and debuggable come
 * from the package manager; the brand values (app id, theme colours, WeChat id ...) are set by the
 * host at start with the setters.
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private static volatile String sAppId = "";
    private static volatile String sCompanyId = "";
    private static volatile String sWeChatAppId = "";
    private static volatile String sAccessKeyId = "";
    private static volatile String sDisplayName;
    private static volatile int sThemeColor = Color.parseColor("#FF6435");
    private static volatile int sHighlightColor = Color.parseColor("#FF6435");
    private static volatile boolean sFunOrder;
    private static volatile boolean sRefuseStyle;
    private static volatile boolean sKfVersion;
    private static volatile boolean sEnabled = true;
    private static volatile Boolean sDebug;
    private static volatile String sToken = "";
    private static volatile String sPhone = "";
    private static volatile long sDriverId;

    protected AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public static AppInfo get() {
        return INSTANCE;
    }

    public static AppInfo instance() {
        return INSTANCE;
    }

    protected Context context() {
        return ActivityStackHelper.getInstance().getAppContext();
    }

    private PackageInfo packageInfo() {
        Context c = context();
        if (c == null) {
            return null;
        }
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The application context, null before the app started. */
    public Context getContext() {
        return context();
    }

    public String getPackageName() {
        Context c = context();
        return c == null ? "" : c.getPackageName();
    }

    public String getVersionName() {
        PackageInfo p = packageInfo();
        return p == null || p.versionName == null ? "" : p.versionName;
    }

    public int getVersionCode() {
        PackageInfo p = packageInfo();
        return p == null ? 0 : p.versionCode;
    }

    public String appVersion() {
        return getVersionName();
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public String getAppName() {
        Context c = context();
        if (c == null) {
            return "";
        }
        CharSequence label = c.getApplicationInfo().loadLabel(c.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public String displayName() {
        return sDisplayName != null ? sDisplayName : getAppName();
    }

    public int getAppLauncherIcon() {
        Context c = context();
        return c == null ? 0 : c.getApplicationInfo().icon;
    }

    public boolean isDebuggable() {
        if (sDebug != null) {
            return sDebug;
        }
        Context c = context();
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isDebug() {
        return isDebuggable();
    }

    public String getAppId() { return sAppId; }
    public String appId() { return sAppId; }
    public String getCompanyId() { return sCompanyId; }
    public String getWeChatAppId() { return sWeChatAppId; }
    public String getAccessKeyId() { return sAccessKeyId; }
    public String accessKeyId() { return sAccessKeyId; }
    public int getThemeColor() { return sThemeColor; }
    public int getHighlightColor() { return sHighlightColor; }
    public boolean isFunOrder() { return sFunOrder; }
    public boolean isRefuseStyle() { return sRefuseStyle; }
    public boolean isKfVersion() { return sKfVersion; }
    public boolean isEnabled() { return sEnabled; }
    public String getToken() { return sToken; }
    public String getPhone() { return sPhone; }
    public long getDriverId() { return sDriverId; }

    public void setAppId(String v) { sAppId = v == null ? "" : v; }
    public void setCompanyId(String v) { sCompanyId = v == null ? "" : v; }
    public void setWeChatAppId(String v) { sWeChatAppId = v == null ? "" : v; }
    public void setAccessKeyId(String v) { sAccessKeyId = v == null ? "" : v; }
    public void setDisplayName(String v) { sDisplayName = v; }
    public void setThemeColor(int v) { sThemeColor = v; }
    public void setHighlightColor(int v) { sHighlightColor = v; }
    public void setFunOrder(boolean v) { sFunOrder = v; }
    public void setRefuseStyle(boolean v) { sRefuseStyle = v; }
    public void setKfVersion(boolean v) { sKfVersion = v; }
    public void setEnabled(boolean v) { sEnabled = v; }
    public void setDebug(Boolean v) { sDebug = v; }
    public void setToken(String v) { sToken = v == null ? "" : v; }
    public void setPhone(String v) { sPhone = v == null ? "" : v; }
    public void setDriverId(long v) { sDriverId = v; }

    /** The values above as one map (for loggers and trackers). */
    public Map<String, Object> getInfo() {
        Map<String, Object> m = new HashMap<>();
        m.put("package_name", getPackageName());
        m.put("app_version", getVersionName());
        m.put("app_name", getAppName());
        m.put("app_id", sAppId);
        m.put("company_id", sCompanyId);
        m.put("driver_id", sDriverId);
        return m;
    }
}
