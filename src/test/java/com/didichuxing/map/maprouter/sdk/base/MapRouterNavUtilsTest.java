package com.didichuxing.map.maprouter.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didi.map.setting.sdk.NavSettingPreferences;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapRouterNavUtilsTest {

    /** The host page; destroyed after each test, so its late list answer lays out nothing in the next one. */
    private ActivityController<MsgBoxActivity> page;

    private FragmentActivity host;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        MapRouterNavUtils.isNavigating = false;
        MapRouterNavUtils.pickupNaviEnabled = false;
        MapRouterNavUtils.settingReceiver = null;
        MapRouterNavUtils.orderId = "o-1";
        MapRouterNavUtils.driverId = "d-1";
        Omega.clearTrackedEvents();
        host = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(host.getPackageManager()).installPackage(amap);
    }

    private static boolean tracked(String eventId) {
        for (Event e : Omega.getTrackedEvents()) {
            if (eventId.equals(e.getEventId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theChosenPickupAppIsOpenedWithTheDestination() {
        NavSettingPreferences.getInstance(host).setPickupNavPackage("com.autonavi.minimap");
        MapRouterNavUtils.startNavigation(host, new LatLng(39.9, 116.4), "Gate 2", null, false);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", opened.getPackage());
        assertEquals("androidamap://navi?sourceApplication=com.sdu.didi.gsui&lat=39.9&lon=116.4&dev=0&style=2",
                opened.getDataString());
        assertTrue(tracked("map_d_amapmap_begin_ck"));
    }

    @Test
    public void withoutAChoiceThePickerOpensAndTheAppPickedThereIsOpened() {
        MapRouterNavUtils.startNavigation(host, new LatLng(39.9, 116.4), "Gate 2", null, false);
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(MapSettingWindowActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(MapRouterNavUtils.isNavigating);

        MapSettingWindowActivity window = Robolectric.buildActivity(MapSettingWindowActivity.class, picker).setup().get();
        ViewGroup rows = (ViewGroup) window.findViewById(android.R.id.content);
        View amapRow = ((ViewGroup) rows.getChildAt(0)).findViewWithTag("com.autonavi.minimap");
        amapRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(window.isFinishing());
        assertEquals("com.autonavi.minimap", NavSettingPreferences.getInstance(host).getPickupNavPackage());
        assertFalse(MapRouterNavUtils.isNavigating);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", opened.getPackage());
    }
}
