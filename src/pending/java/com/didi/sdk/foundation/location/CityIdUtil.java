package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ActivityLifecycleAdapter;
import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.LocateApi;
import com.didi.sdk.business.api.LocateStateApi;
import com.didi.sdk.business.api.LocationInfo;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.NetworkManager;
import com.didi.sdk.business.api.Storage;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.TimeUtil;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * 城市 id 工具类
 *
 */
public final class CityIdUtil
        implements
        LocateApi.LocateCallback,
        LocateStateApi.LocatingState.Listener,
        LocationFlavor.RetryCallback {

    public static final String KEY_NEW_CITY_ID = "new_city_id";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_LOCATION_COUNTYID = "location_countyid";
    public static final String KEY_LOCATION_COUNTY_NAME = "location_county_name";
    public static final String KEY_DISTRICT_CODE = "district_code";

    public static final String KEY_LOCATION_COUNTRY = "location_country";
    public static final String DEFAULT_CITY_ID = "0";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile CityIdUtil instance = null;
    public long lastLocateTime = 0;
    public volatile String cityId = DEFAULT_CITY_ID;
    public final LocationListener locationListener = new LocationListener();
    public volatile int retryCount = 0;
    public boolean locatePending = true;
    public boolean locating = false;
    public boolean requesting = false;

    public LocateApi.LocateCallback pendingCallback = null;

    /**
     * Concurrent set, so notifyCityChanged can iterate while listeners are added or removed on
     * other threads; a listener added twice is kept once.
     */
    public final Set<LocateApi.CityChangeListener> callbacks =
            Collections.newSetFromMap(new ConcurrentHashMap<LocateApi.CityChangeListener, Boolean>());
    public final Storage.PrefStore cityConfigCache;

    private CityIdUtil() {
        StorageFactory storageFactory = StorageFactory.getInstance();
        cityConfigCache = storageFactory.getPrefStore("city_id_config");
        // Every activity start from here on re-evaluates whether a locate is needed.
        registerActivityLifecycle(ActivityProvider.getInstance().getApplication());
    }

    public static CityIdUtil getInstance() {
        if (instance == null) {
            synchronized (CityIdUtil.class) {
                if (instance == null) {
                    instance = new CityIdUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 记录城市信息
     *
     * @param cityId 城市 id
     * @param cityName 城市名称
     */
    public void saveCityInfo(@Nullable String country, @NonNull String cityId,
                             @Nullable String cityName, @Nullable String countyId,
                             @Nullable String countyName, @Nullable String districtCode) {
        // Compared through getCityId, which maps "0" and empty to "", so listeners fire only on a
        // real change. They run before the field and the cache are updated.
        if (!TextUtil.textEquals(cityId, getCityId())) {
            notifyCityChanged(cityId);
        }
        this.cityId = cityId;
        cityConfigCache.putString(KEY_LOCATION_COUNTRY, country);
        cityConfigCache.putString(KEY_NEW_CITY_ID, cityId);
        cityConfigCache.putString(KEY_CITY_NAME, cityName);
        cityConfigCache.putString(KEY_LOCATION_COUNTYID, countyId);
        cityConfigCache.putString(KEY_LOCATION_COUNTY_NAME, countyName);
        cityConfigCache.putString(KEY_DISTRICT_CODE, districtCode);
    }

    /**
     * 获取城市 id
     */
    public String getCityId() {
        // Lazily loads the persisted id while the field still holds the default, so a cold start
        // reuses the last saved city.
        if (TextUtil.textEquals(cityId, DEFAULT_CITY_ID)) {
            cityId = cityConfigCache.getString(KEY_NEW_CITY_ID, DEFAULT_CITY_ID);
        }
        // Both empty and "0" mean no known city, and callers get "" for either.
        if (TextUtil.isEmptyText(cityId) || cityId.equals(DEFAULT_CITY_ID)) {
            return "";
        }
        return cityId;
    }

    @Deprecated
    public String getCountry() {
        return cityConfigCache.getString(KEY_LOCATION_COUNTRY, "");
    }

    public String getCityName() {
        return cityConfigCache.getString(KEY_CITY_NAME, "");
    }

    public String getCountyId() {
        return cityConfigCache.getString(KEY_LOCATION_COUNTYID, "");
    }

    public String getCountyName() {
        return cityConfigCache.getString(KEY_LOCATION_COUNTY_NAME, "");
    }

    public String getDistrictCode() {
        return cityConfigCache.getString(KEY_DISTRICT_CODE, "");
    }

    /**
     * 添加城市 id 通知
     */
    public void addCallback(LocateApi.CityChangeListener listener) {
        // A new listener is told the current city at once if one is known, so it need not wait for
        // the next change.
        String cityId = getCityId();
        if (!TextUtil.isEmptyText(cityId)) {
            listener.onCityChanged(cityId);
        }
        callbacks.add(listener);
    }

    /**
     * 移除城市 id 通知
     */
    public void removeCallback(LocateApi.CityChangeListener listener) {
        callbacks.remove(listener);
    }

    /**
     * 继续一次定位操作
     */
    @Override
    public void onRetryResult(boolean success) {
        // Re-arms locating after a network retry; this mirrors onActivityStarted and resets the
        // retry budget from the server level.
        if (success && isLocateNeeded()) {
            locating = false;
            locatePending = true;
            retryCount = getLocateLevel();
            CityManager.getInstance().registerLocationListener(locationListener);
        }
    }

    public final void locate() {
        // Only one locate runs at a time; the flag is cleared only by onSuccess or onFail.
        if (requesting) {
            return;
        }
        requesting = true;
        // The current count is passed as the level and then decremented. With level 2, calls go
        // out with 2, 1 and 0; after that retryCount is negative and LocationListener stops
        // triggering.
        int level = retryCount;
        LocationFlavor.locate(this, this, level);
        retryCount--;
    }

    public final void notifyCityChanged(@NonNull String cityId) {
        for (LocateApi.CityChangeListener listener : callbacks) {
            listener.onCityChanged(cityId);
        }
    }

    public final long getLocateIntervalMs() {
        LocationInfo info = CityManager.getInstance().getLocation();
        if (info != null && info.getConfig() != null && info.getConfig().getLocateConfig() != null) {
            return info.getConfig().getLocateConfig().getLocateIntervalMs();
        }
        // Fallback of 1200000 ms (20 minutes) when no server locate config is present.
        long defaultValue = 1200000;
        return defaultValue;
    }

    public final int getLocateLevel() {
        LocationInfo info = CityManager.getInstance().getLocation();
        if (info != null && info.getConfig() != null && info.getConfig().getLocateConfig() != null) {
            return info.getConfig().getLocateConfig().getLocateLevel();
        }
        // With no config the level is 0, allowing a single attempt.
        return 0;
    }

    /**
     * 是否需要定位
     *
     * @return {@code ture} 需要定位，{@code false} 说明不需要
     */
    public final boolean isLocateNeeded() {
        if (!NetworkManager.getInstance().getNetworkState().isConnected()) {
            return false;
        }

        long interval = getLocateIntervalMs();
        long currentTime = TimeUtil.currentTimeMs();
        // Also true whenever no city id is known, so a missing city always forces a locate while
        // online.
        return (currentTime - lastLocateTime) >= interval || TextUtils.isEmpty(getCityId());
    }

    @Override
    public void onSuccess(@NonNull String cityId) {
        // Only success records the time, so a failed attempt does not postpone the next one.
        this.lastLocateTime = TimeSource.getInstance().getClock().currentTimeMs();
        // The callback is cleared after one use, so each request is answered at most once.
        if (pendingCallback != null) {
            pendingCallback.onSuccess(cityId);
            pendingCallback = null;
        }
        requesting = false;
    }

    @Override
    public void onFail() {
        if (pendingCallback != null) {
            pendingCallback.onFail();
            pendingCallback = null;
        }
        requesting = false;
    }

    /**
     * 请求城市 id
     *
     * @param callback 请求结果回调
     */
    public void requestCityId(LocateApi.LocateCallback callback) {
        String cityId = getCityId();
        if (!TextUtil.isEmptyText(cityId) && !cityId.equals(DEFAULT_CITY_ID)) {
            callback.onSuccess(cityId);
        } else {
            // Only one pending callback is held; a later request before the result replaces the
            // earlier one.
            this.pendingCallback = callback;
            locate();
        }
    }

    public class LocationListener extends LocateApi.LocationUpdateListener {

        @Override
        public void onLocationUpdate(LocateApi.LocationEvent event) {
            Logger2.getInstance().info("获取到经纬度，开始反解城市id");
            // The first update after arming always triggers; later ones only while locating is set
            // and retries remain.
            if (locatePending || (locating && retryCount >= 0)) {
                locatePending = false;
                // Runs the locate off the listener's thread.
                Schedulers.execute(() -> CityIdUtil.this.locate());
            }
        }
    }

    public final void registerActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {

            @Override
            public void onActivityStarted(Activity activity) {
                if (CityIdUtil.this.isLocateNeeded()) {
                    locating = false;
                    locatePending = true;
                    retryCount = getLocateLevel();
                    CityManager.getInstance().registerLocationListener(locationListener);
                } else {
                    // When offline or inside the interval, waits on network state so onRetryResult
                    // can re-arm later.
                    NetworkManager.getInstance().getNetworkState().addListener(CityIdUtil.getInstance());
                }
            }
        });
    }

    @Override
    public void setLocating(boolean locating) {
        this.locating = locating;
    }
}
