/*
 * Resolves and caches the current city id as a singleton. Location updates reach
 * LocationChangeListener, which starts requestGeo, and requestGeo asks CityGeoRequester to
 * reverse-geocode with the current retry budget; results come back through onCityIdReady,
 * onCityIdFailed and onRetryRequestGeo. saveLocation keeps location details in a key-value storage
 * and tells listeners when the city id changes. Activity starts and the first locate-state change
 * use shouldRelocate to decide whether to reset the retry budget and request a fresh location.
 * needRequest, locateOnResume, locating and retryCount are shared by these paths and limit how
 * many geocode requests run.
 */
package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppConfigProvider;
import com.didi.sdk.business.api.AppStateApi;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.KVStorageHelper;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationServiceHost;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didi.sdk.tools.utils.TimeUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 城市管理类，该类单例
 * 1. 进行反解位置信息，并通过回调的方式返回城市id
 * 2. 默认20分钟内只进行一次定位的判断，间隔和重试次数可由配置下发
 * 3. 缓存城市id和位置相关信息
 * 4. 通知城市id变化
 */
public final class CityCodeManager implements AppStateApi.Observer.Listener, LocationApi.CityIdCallback,
        CityGeoRequester.RetryCallback {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CityCodeManager instance;

    private final static String cityIdKey = "new_city_id";
    private final static String cityNameKey = "city_name";
    private final static String countryKey = "location_country";
    private final static String countyIdKey = "location_countyid";
    private final static String countyNameKey = "location_county_name";
    private final static String districtCodeKey = "district_code";
    /**
     * Sentinel meaning no known city; getCityId reports it as an empty string.
     */
    private final static String defaultCityId = "0";

    private long lastLocateTime = 0L;
    /**
     * Starts at the sentinel so the first getCityId call loads the stored value.
     */
    private volatile String cityId = defaultCityId;
    private final LocationChangeListener locationListener = new LocationChangeListener();
    /**
     * Geocode attempts left. It is reset from getRetryLimit on each relocation and decremented
     * after each request, and retries stop once it drops below zero.
     */
    private volatile int retryCount = 0;
    /**
     * Lets the next location update start one geocode whatever the retry budget is.
     */
    private boolean needRequest = true;
    private boolean locateOnResume = false;
    private LocationApi.CityIdCallback pendingCallback = null;
    /**
     * Set while a geocode is outstanding, so requestGeo never starts a second request.
     */
    private boolean locating = false;
    private final Set<LocationApi.CityIdListener> cityIdListeners = Collections.newSetFromMap(new ConcurrentHashMap<LocationApi.CityIdListener, Boolean>());

    private final KVStorageServiceProvider.Storage storage;

    private CityCodeManager() {
        // All the keys above are read and written in this one storage namespace.
        storage = KVStorageHelper.getInstance().getStorage("city_id_config");
        // The lifecycle hooks are installed once, when the singleton is first built.
        registerLifecycle(ActivityStackHelper.getInstance().getApplication());
    }

    public static CityCodeManager getInstance() {
        if (instance == null) {
            synchronized (CityCodeManager.class) {
                if (instance == null) {
                    instance = new CityCodeManager();
                }
            }
        }

        return instance;
    }

    public void addListener(LocationApi.CityIdListener listener) {
        String cid = getCityId();
        // A new listener gets the current id at once when one is known; the set then ignores a
        // duplicate registration.
        if (!StringUtils.isEmpty(cid)) {
            listener.onCityIdChanged(cid);
        }
        cityIdListeners.add(listener);
    }

    public void removeListener(LocationApi.CityIdListener listener) {
        cityIdListeners.remove(listener);
    }

    private void notifyListeners(String cityId) {
        // The concurrent set lets listeners be added or removed during this loop without an
        // exception.
        for (LocationApi.CityIdListener listener : cityIdListeners) {
            listener.onCityIdChanged(cityId);
        }
    }

    public String getCityId() {
        if (StringUtils.isEqual(cityId, defaultCityId)) {
            // Storage is read only while the field holds the sentinel, and the loaded value,
            // possibly still the sentinel, is cached in the field.
            cityId = storage.getString(cityIdKey, defaultCityId);
        }
        // Callers get an empty string for both an empty id and the sentinel.
        return (StringUtils.isEmpty(cityId) || cityId.equals(defaultCityId)) ? "" : cityId;
    }

    public void requestCityId(LocationApi.CityIdCallback callback) {
        String cityId = getCityId();
        // A known id answers the callback synchronously. Otherwise only one pending callback is
        // kept, and a later call replaces it.
        if (!StringUtils.isEmpty(cityId) && !cityId.equals(defaultCityId)) {
            callback.onCityIdReady(cityId);
        } else {
            pendingCallback = callback;
            requestGeo();
        }
    }

    private void requestGeo() {
        if (locating) {
            return;
        }
        locating = true;
        //尝试拉取位置
        CityGeoRequester.request(this, this, retryCount);
        // The budget passed is the value before the decrement. With a limit of 2, requests carry
        // 2, 1 and 0, then retryCount is -1 and LocationChangeListener stops retrying.
        retryCount--;
    }

    @Override
    public void onCityIdReady(String cityId) {
        // shouldRelocate measures the interval from the time recorded here.
        lastLocateTime = AppConfigProvider.getInstance().getTimeProvider().currentTime();

        if (pendingCallback != null) {
            pendingCallback.onCityIdReady(cityId);
            // Cleared so the callback is answered only once.
            pendingCallback = null;
        }
        // Cleared after the callback so the next requestGeo can start.
        locating = false;
    }

    @Override
    public void onCityIdFailed() {
        if (pendingCallback != null) {
            pendingCallback.onCityIdFailed();
            pendingCallback = null;
        }
        locating = false;
    }

    public String getCityName() {
        return storage.getString(cityNameKey, "");
    }

    /**
     * @return 国家
     */
    @Deprecated
    public String getCountry() {
        return storage.getString(countryKey, "");
    }

    /** 区县Id */
    public String getCountyId() {
        return storage.getString(countyIdKey, "");
    }
    /** 区县名称 :昌平区、大兴区*/
    public String getCountyName() {
        return storage.getString(countyNameKey, "");
    }
    /** 行政区划编码 */
    public String getDistrictCode() {
        return storage.getString(districtCodeKey, "");
    }

    private void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (shouldRelocate()) {
                    locateOnResume = false;
                    needRequest = true;
                    // Each qualifying start resets the retry budget and asks for a location;
                    // LocationChangeListener then starts the geocode.
                    retryCount = getRetryLimit();
                    ConfigCenter.getInstance().requestLocation(locationListener);
                } else {
                    // When no relocation is due, the manager is still attached to the location
                    // service.
                    LocationServiceHost.getInstance().getLocationService().attachCityCodeManager(getInstance());
                }
            }
        });
    }

    /** Called when locating starts; the first start looks the city up again when it is due. */
    @Override
    public void onStateChanged(boolean first) {
        // Only the first state change can trigger relocation here; later ones are ignored.
        if (first && shouldRelocate()) {
            locateOnResume = false;
            needRequest = true;
            retryCount = getRetryLimit();
            ConfigCenter.getInstance().requestLocation(locationListener);
        }
    }

    private boolean shouldRelocate() {
        if (!LocationServiceHost.getInstance().getLocationService().isLocateEnabled()) {
            return false;
        }
        // True once the elapsed time reaches the interval divided by 1000. The default 1,200,000
        // ms becomes 1200, which is compared with TimeUtils.now() minus lastLocateTime.
        boolean inInterval = (TimeUtils.now() - lastLocateTime) >= (getLocateInterval() / 1000);
        // An unknown city forces relocation whatever the elapsed time.
        return inInterval || TextUtils.isEmpty(getCityId());
    }

    /**
     * 定位间隔时间
     * @return 间隔时长。ms
     */
    private long getLocateInterval() {
        long interval = 20 * 60 * 1000L;
        AppConfig config = ConfigCenter.getInstance().getConfig();
        if (config != null && config.getLocationConfig() != null && config.getLocationConfig().getCityIdConfig() != null) {
            // Any configured value replaces the 20-minute default.
            return config.getLocationConfig().getCityIdConfig().getLocateInterval();
        }
        return interval;
    }

    private int getRetryLimit() {
        int limit = 0;
        AppConfig config = ConfigCenter.getInstance().getConfig();
        if (config != null && config.getLocationConfig() != null && config.getLocationConfig().getCityIdConfig() != null) {
            // With the default of 0, only the first geocode runs, because retryCount drops to -1
            // after it.
            return config.getLocationConfig().getCityIdConfig().getRetryLimit();
        }
        return limit;
    }

    void saveLocation(String country, String cityId, String cityName, String countyId, String countyName, String districtCode) {
        // Listeners run before the field and storage are updated, so a listener that calls
        // getCityId still reads the previous id.
        if (!StringUtils.isEqual(cityId, getCityId())) {
            notifyListeners(cityId);
        }
        this.cityId = cityId;
        storage.putString(countryKey, country);
        storage.putString(cityIdKey, cityId);
        storage.putString(cityNameKey, cityName);
        storage.putString(countyIdKey, countyId);
        storage.putString(countyNameKey, countyName);
        storage.putString(districtCodeKey, districtCode);
    }

    @Override
    public void onRetryRequestGeo(boolean locationCallback) {
        // When the requester passes true, later location updates may restart the geocode while
        // retryCount is at least zero.
        this.locateOnResume = locationCallback;
    }

    public class LocationChangeListener extends LocationApi.LocationListenerAdapter {
        @Override
        public void onLocationUpdated(final LocationApi.LocationInfo locationInfo) {
            Logger2.getInstance().log("获取到经纬度，开始反解城市id");
            // needRequest lets in the first update after a relocation. After that, an update only
            // retries when locateOnResume is set and budget remains.
            if (needRequest || (locateOnResume && retryCount >= 0)) {
                needRequest = false;
                // Geocoding runs off the caller's thread.
                ThreadUtils.runAsync(CityCodeManager.this::requestGeo);
            }
        }
    }
}
