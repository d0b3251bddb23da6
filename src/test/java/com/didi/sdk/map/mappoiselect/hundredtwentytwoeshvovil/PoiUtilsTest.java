package com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil;

import static com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil.MapToggles.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.helper.MapHelper;
import com.didi.sdk.map.mappoiselect.PoiSelectConfig;
import com.didi.sdk.map.mappoiselect.model.MapLocation;
import com.didi.sdk.map.mappoiselect.recommend.entity.PoiItem;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PoiUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MapHelper.getInstance().setCurrentMode(MapHelper.MODE_NORMAL);
        PoiSelectConfig.getInstance().resetDragTimes();
    }

    @After
    public void tearDown() {
        MapHelper.getInstance().setCurrentMode(MapHelper.MODE_NORMAL);
        PoiSelectConfig.getInstance().resetDragTimes();
        DIDILocBusinessHelper.getInstance().initialized = false;
        MapToggles.clear();
    }

    private static RpcPoi poi(double lat, double lng, String name) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.lat = lat;
        info.lng = lng;
        info.displayname = name;
        return new RpcPoi(info);
    }

    @Test
    public void poisMatchOnExactCoordinatesAndSamePoisAlsoOnTheirName() {
        RpcPoi west = poi(39.894586, 116.321733, "北京西站");
        RpcPoi westNorthSquare = poi(39.894586, 116.321733, "北京西站北广场");
        RpcPoi south = poi(39.865042, 116.378608, "北京南站");

        assertTrue(PoiUtils.isSameLocation(west, westNorthSquare));
        assertFalse(PoiUtils.isSameLocation(west, poi(39.894587, 116.321733, "北京西站")));
        assertFalse(PoiUtils.isSameLocation(west, null));
        assertTrue(PoiUtils.containsSameLocation(Arrays.asList(south, westNorthSquare), west));
        assertFalse(PoiUtils.containsSamePoi(Arrays.asList(south, westNorthSquare), west));
        assertTrue(PoiUtils.containsSamePoi(Arrays.asList(south, poi(39.894586, 116.321733, "北京西站")), west));
        // unnamed points at one place are not the same POI
        assertFalse(PoiUtils.containsSamePoi(Collections.singletonList(poi(39.865042, 116.378608, "")),
                poi(39.865042, 116.378608, "")));
        assertTrue(PoiUtils.containsSamePoiItem(Arrays.asList(null, new PoiItem(south), new PoiItem(westNorthSquare)), west));
        assertFalse(PoiUtils.containsSamePoiItem(Collections.<PoiItem>emptyList(), west));

        MapLocation fix = new MapLocation(39.894586, 116.321733);
        fix.altitude = 48.0;
        LatLng latLng = PoiUtils.toLatLng(fix);
        assertEquals(39.894586, latLng.latitude, 0);
        assertEquals(116.321733, latLng.longitude, 0);
        assertEquals(48.0, latLng.altitude, 0);
        assertNull(PoiUtils.toLatLng(null));
    }

    @Test
    public void operationsFoldToTheirFamilyAndMapMovesAskForReverseGeocoding() {
        RpcPoi tiananmen = poi(39.908692, 116.397477, "天安门");
        assertEquals("rec_poi", PoiUtils.normalizeOperation("sug_click", "sug_poi"));
        assertEquals("drag_map", PoiUtils.normalizeOperation("city", "change_city"));
        assertEquals("drag_map", PoiUtils.normalizeOperation("bubble", "bubble_to_firstpage"));
        assertEquals("follow_location", PoiUtils.normalizeOperation("relocate", "back_to_loc"));
        assertEquals("pick", PoiUtils.normalizeOperation("pick", "manual"));

        assertTrue(PoiUtils.shouldUpdateRgeoPoi("default", null, null));
        assertFalse(PoiUtils.shouldUpdateRgeoPoi("default", tiananmen, null));
        assertTrue(PoiUtils.shouldUpdateRgeoPoi("drag_map", tiananmen, tiananmen));
        assertTrue(PoiUtils.shouldUpdateRgeoPoi("back_to_loc", null, tiananmen));
        assertFalse(PoiUtils.shouldUpdateRgeoPoi("rec_poi", null, null));
    }

    @Test
    public void visitorModeAndTheAdsorbDistanceFollowTheSessionAndApollo() throws Exception {
        assertFalse(PoiUtils.isVisitorMode());
        assertFalse(PoiUtils.isAllowDisplayInVisitorMode(app, PoiUtils.isVisitorMode(), false));
        MapHelper.getInstance().setCurrentMode(PoiSelectConfig.getInstance().getVisitorValue());
        assertTrue(PoiUtils.isVisitorMode());
        assertTrue(PoiUtils.isAllowDisplayInVisitorMode(app, PoiUtils.isVisitorMode(), false));
        assertFalse(PoiUtils.isAllowDisplayInVisitorMode(app, PoiUtils.isVisitorMode(), true));

        MapToggles.serve(app, toggle("drag_map_5-1-0", new JSONObject().put("max_range", "0.1")
                .put("middle_range", "0.08").put("min_range", "0.03")));
        assertEquals(0.1f, PoiUtils.getAdsorbRate(), 0f);
        PoiSelectConfig.getInstance().addDragTimes();
        assertEquals(0.08f, PoiUtils.getAdsorbRate(), 0f);
        PoiSelectConfig.getInstance().addDragTimes();
        PoiSelectConfig.getInstance().addDragTimes();
        assertEquals(0.03f, PoiUtils.getAdsorbRate(), 0f);
    }

    @Test
    public void deviceFactsComeFromTheWifiScanProcessAndPermissions() throws Exception {
        MapToggles.serve(app, toggle("locsdk_allow_use_wifis_cells", new JSONObject()));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        shadowOf(wm).setScanResults(Arrays.asList(ap("0a:1b:2c:3d:4e:5f", "depot-guest", -71),
                ap("00:11:22:33:44:55", "depot", -48)));
        DIDILocBusinessHelper.getInstance().initialized = false;
        DIDILocBusinessHelper.getInstance().init(app);
        assertEquals("", PoiUtils.getConnectedWifiInfo());

        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setBSSID("00:11:22:33:44:55");
        shadowOf(wm).setConnectionInfo(connected);
        JSONObject wifi = new JSONObject(PoiUtils.getConnectedWifiInfo());
        assertEquals("00:11:22:33:44:55", wifi.getString("bssid"));
        assertEquals("depot", wifi.getString("ssid"));
        assertEquals(-48, wifi.getInt("level"));

        assertEquals("1", PoiUtils.getAppType(app));
        String processName = Application.getProcessName();
        ShadowApplication.setProcessName("com.sdu.didi.gsui");
        try {
            assertEquals("2", PoiUtils.getAppType(app));
        } finally {
            ShadowApplication.setProcessName(processName);
        }
        assertEquals("", PoiUtils.getAppType(null));

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertFalse(PoiUtils.hasCoarseLocationPermission(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(PoiUtils.hasCoarseLocationPermission(app));
    }

    private static ScanResult ap(String bssid, String ssid, int level) {
        ScanResult r = new ScanResult();
        r.BSSID = bssid;
        r.SSID = ssid;
        r.level = level;
        r.frequency = 2437;
        return r;
    }
}
