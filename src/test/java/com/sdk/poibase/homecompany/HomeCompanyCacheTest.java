package com.sdk.poibase.homecompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeCompanyCacheTest {

    private static RpcPoi poi(String id, String name, double lat, double lng) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.lat = lat;
        info.lng = lng;
        info.city_id = 1;
        return new RpcPoi(info);
    }

    @Test
    public void homeAndCompanyAreStoredPerUserAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        HomeCompanyCache.saveHomePoi(context, "u1", poi("h1", "Home Street 1", 39.9, 116.4));
        HomeCompanyCache.saveCompanyPoi(context, "u1", poi("c1", "Office Tower", 39.8, 116.3));

        RpcPoi home = HomeCompanyCache.getHomePoi(context, "u1");
        RpcPoi company = HomeCompanyCache.getCompanyPoi(context, "u1");
        assertEquals("h1", home.base_info.poi_id);
        assertEquals("home", home.base_info.srctag);
        assertEquals(39.9, home.base_info.lat, 1e-9);
        assertTrue(home.isValid());
        assertEquals("Office Tower", company.base_info.displayname);
        assertEquals("company", company.base_info.srctag);
        // another user has nothing
        assertNull(HomeCompanyCache.getHomePoi(context, "u2"));
    }

    @Test
    public void clearingAndEmptyPoiLeaveNoHome() {
        Context context = RuntimeEnvironment.getApplication();
        HomeCompanyCache.saveHomePoi(context, "u3", poi("h3", "A", 1, 2));
        HomeCompanyCache.clearHomePoi(context, "u3");
        assertNull(HomeCompanyCache.getHomePoi(context, "u3"));

        HomeCompanyCache.saveHomePoi(context, "u3", new RpcPoi());
        assertNull(HomeCompanyCache.getHomePoi(context, "u3"));
    }

    @Test
    public void loadedFlagUpdateTimeAndPoiByKey() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(HomeCompanyCache.isLoaded(context, "u4"));
        HomeCompanyCache.saveLoaded(context, "u4", true);
        assertTrue(HomeCompanyCache.isLoaded(context, "u4"));
        HomeCompanyCache.saveUpdateTime(context, "u4", 1234);
        assertEquals(1234, HomeCompanyCache.getUpdateTime(context, "u4"));

        RpcPoi p = poi("p9", "Station", 30, 120);
        String key = HomeCompanyCache.savePoi(context, p);
        assertEquals("poi_key_p9", key);
        assertEquals("Station", HomeCompanyCache.getPoi(context, key).base_info.displayname);
        assertTrue(HomeCompanyCache.removePoi(context, key));
        assertNull(HomeCompanyCache.getPoi(context, key));
        // no user id: nothing is stored
        HomeCompanyCache.saveLoaded(context, "", true);
        assertFalse(HomeCompanyCache.isLoaded(context, ""));
    }

    @Test
    public void listenerMayRemoveItselfWhileNotified() {
        HomeCompanyNotifier notifier = new HomeCompanyNotifier();
        int[] calls = {0};
        notifier.addListener(new HomeCompanyListener() {
            @Override public void onHomeUpdated(RpcPoi poi) { calls[0]++; notifier.removeListener(this); }
            @Override public void onCompanyUpdated(RpcPoi poi) { }
            @Override public void onHomeAndCompanyUpdated(RpcPoi home, RpcPoi company) { }
            @Override public void onHomeDeleted() { }
            @Override public void onCompanyDeleted() { }
            @Override public void onHomeAndCompanyDeleted() { }
        });
        notifier.notifyHomeUpdated(poi("h5", "Home", 1, 2));
        notifier.notifyHomeUpdated(poi("h5", "Home", 1, 2));
        assertEquals(1, calls[0]);
    }
}
