/*
 * Process-wide holder of SDK settings. init records the client type, version and app id, keeps the
 * application context and marks the SDK as initialised. It also stores the current scene token and
 * a small cache of dashboard responses keyed by token. setHost must come after init; it points the
 * shared Retrofit wrapper at the given base URL.
 */
package com.dalterio.sdk.safetyguard.business;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.RetrofitWrapperNode;

public final class SafetyGuardCore {
    private static final String TAG = "SafetyGuardCore";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static volatile SafetyGuardCore sInstance = new SafetyGuardCore();

    private Context mContext;
    private int mClientType;
    private String mVersion;
    private String mAppId;
    private String mHost;
    private boolean mInit;
    /**
     * Never null, because setToken maps null to an empty string.
     */
    private String mToken = "";

    /**
     * Holds at most 10 responses. LruCache counts each entry as size 1 by default and evicts the
     * least recently used token beyond that.
     */
    private LruCache<String, BaseDashBoardResponse> mDashboardResponseCache
            = new LruCache<>(10);


    private SafetyGuardCore() {

    }

    /**
     * get sdk instance
     */
    public static SafetyGuardCore getInstance() {
        return sInstance;
    }

    public void init(Context context,
                     int clientType,
                     String version,
                     String appId) {
        mClientType = clientType;
        mVersion = version;
        mAppId = appId;
        // The application context is kept instead of the caller's, so this singleton does not hold
        // on to an activity.
        mContext = context.getApplicationContext();
        initNetwork();
        mInit = true;
    }

    public boolean isInit() {
        return mInit;
    }

    public int getClientType() {
        return mClientType;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getAppId() {
        return mAppId;
    }

    private void initNetwork() {
    }


    public Context getContext() {
        return mContext;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken != null ? mToken : "";
    }

    public BaseDashBoardResponse getDashboardResponseFromCache(String token) {
        // A null or empty token returns null without a cache lookup.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return mDashboardResponseCache.get(token);
    }

    public void setDashboardResponseToCache(String token, BaseDashBoardResponse response) {
        // A null token or response is ignored, since LruCache rejects null keys and values.
        if (token == null || response == null) {
            return;
        }
        mDashboardResponseCache.put(token, response);
    }

    public void setHost(String host) {
        // Throws until init has run. For example, calling setHost before init raises a
        // RuntimeException with the message "init sdk first".
        if (!mInit) {
            throw new RuntimeException("init sdk first");
        }
        RetrofitWrapperNode.getInstance().setEnv(host);
    }
}
