package com.sdk.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sdk.poibase.AddressParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the address pages: the banner view a host lends a page, and the opening of the POI
 * confirm page (a host registers its activity; without one nothing opens).
 */
public class AddressViewManager {

    private static volatile AddressViewManager instance;

    private final Map<Integer, View> bannerViews = new HashMap<>();
    private Class<? extends Activity> poiConfirmActivity;

    public static AddressViewManager getInstance() {
        if (instance == null) {
            synchronized (AddressViewManager.class) {
                if (instance == null) {
                    instance = new AddressViewManager();
                }
            }
        }
        return instance;
    }

    public static AddressViewManager getInstance(Context context) {
        return getInstance();
    }

    public void setBannerView(int key, View view) {
        bannerViews.put(key, view);
    }

    public View getBannerView(int key) {
        return bannerViews.get(key);
    }

    public void setPoiConfirmActivity(Class<? extends Activity> activity) {
        this.poiConfirmActivity = activity;
    }

    /** Opens the POI confirm page for a result; false when no page is registered. */
    public boolean startActivity(Activity from, AddressParam param, int requestCode, boolean anim, String poiSource) {
        if (from == null || poiConfirmActivity == null) {
            return false;
        }
        Intent intent = new Intent(from, poiConfirmActivity);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("poi_source", poiSource);
        from.startActivityForResult(intent, requestCode);
        if (!anim) {
            from.overridePendingTransition(0, 0);
        }
        return true;
    }
}
