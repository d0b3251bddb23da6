// Stand-in for ShareSDK's key registry (cn.sharesdk.onekeyshare.AppKeyManager), not served: the app ids the app registers per platform, else the manifest meta-data "<PLATFORM>_APP_ID".
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.didi.onekeyshare.entity.SharePlatform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppKeyManager {
    private static final AppKeyManager INSTANCE = new AppKeyManager();
    private final Map<SharePlatform, String> keys = new ConcurrentHashMap<>();

    private AppKeyManager() {}

    public static AppKeyManager getManager() {
        return INSTANCE;
    }

    public void setKey(SharePlatform platform, String key) {
        if (key == null) keys.remove(platform); else keys.put(platform, key);
    }

    public String getKey(Context context, SharePlatform platform) {
        String key = keys.get(platform);
        if (key != null) return key;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString(platform.name() + "_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
