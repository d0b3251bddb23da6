package com.didi.sdk.foundation.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.Storage;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.tools.utils.TimeUtil;

import org.json.JSONObject;

/**
 * <B>说明：</B>
 * 司机坐标点本地缓存
 *
 */
final class DiLocateCache {
    public static final String KEY_DRIVER_POSITION = "driver_position";

    // valid for 30 minutes
    public static final long CACHE_EXPIRE_MS = 1800000;

    public final LocateData locateData = new LocateData();

    private DiLocateCache() {
    }

    public final boolean hasLocationPermission() {
        int perm = CityManager.getInstance().getLocatePermission();
        // A value of 0 from CityManager disables the cached position even if the system permission
        // is granted.
        if (perm == 0) {
            return false;
        }
        // Anything other than an explicit denial counts as granted.
        return ContextCompat.checkSelfPermission(ActivityProvider.getInstance().getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stored in the same preference file as the driver position, under its own key.
     */
    public void saveHdnsJson(String hdnsJson) {
        locateData.putValue("hdns_json_string", hdnsJson);
    }

    public String getHdnsJson() {
        return locateData.getValue("hdns_json_string", "");
    }


    public LocalCachedLocation getDriverPosition() {
        if (!hasLocationPermission()) {
            return null;
        }
        try {
            String driverPosJsonStr = locateData.getValue(KEY_DRIVER_POSITION, "");
            if (!TextUtils.isEmpty(driverPosJsonStr)) {
                JSONObject driverPosJson = new JSONObject(driverPosJsonStr);
                LocalCachedLocation location = new LocalCachedLocation();
                // A missing save time reads as 0, which always falls outside the validity window
                // below.
                location.saveTime = driverPosJson.optLong(LocalCachedLocation.KEY_SAVE_TIME, 0);

                // check is driver position expired.
                long currentTime = TimeUtil.clock.currentTimeMs();
                // Valid only if the age is in [0, 30 min); a save time in the future, e.g. after
                // the clock moved back, is also treated as expired.
                if (currentTime - location.saveTime < CACHE_EXPIRE_MS
                        && currentTime - location.saveTime >= 0) {
                    location.lat = driverPosJson.optDouble(LocalCachedLocation.KEY_LAT, 0.0);
                    location.lng = driverPosJson.optDouble(LocalCachedLocation.KEY_LNG, 0.0);
                    return location;
                }
                // The stale entry is cleared so later reads skip parsing it.
                locateData.putValue(KEY_DRIVER_POSITION, "");
            }
        } catch (Exception e) {
            // Malformed JSON or storage errors yield null, the same as having no cache.
            e.printStackTrace();
        }
        return null;
    }

    public void saveDriverPosition(double lat, double lng) {
        try {
            JSONObject data = new JSONObject();
            data.put(LocalCachedLocation.KEY_LAT, lat);
            data.put(LocalCachedLocation.KEY_LNG, lng);
            // Uses the same clock that getDriverPosition uses to compute age.
            data.put(LocalCachedLocation.KEY_SAVE_TIME, TimeUtil.clock.currentTimeMs());
            locateData.putValue(KEY_DRIVER_POSITION, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DiLocateCache getInstance() {
        return Singleton.getInstance();
    }

    /**
     * Holder class; INSTANCE is created on the first getInstance call and class loading keeps that
     * single and thread-safe.
     */
    public static class Singleton {
        public static final DiLocateCache INSTANCE = new DiLocateCache();

        private Singleton() {

        }

        public static DiLocateCache getInstance() {
            return INSTANCE;
        }
    }

    public static final class LocateData {
        public static final String KEY_LOCATE_DATA = "locate_data";

        public final Storage.PrefStore store;

        public LocateData() {
            store = StorageFactory.getInstance().getPrefStore(KEY_LOCATE_DATA);
        }

        public void putValue(String key, String value) {
            store.putString(key, value);
        }

        public String getValue(String key, String defValue) {
            return store.getString(key, defValue);
        }
    }

    public static class LocalCachedLocation {
        public static final String KEY_SAVE_TIME = "driver_position_save_time";
        public static final String KEY_LAT = "driver_position_lat";
        public static final String KEY_LNG = "driver_position_lng";
        public long saveTime;
        public double lat;
        public double lng;
    }
}
