package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.LocSdkTests;
import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationCacheTest {
    private Application app;
    private LocationManager lm;

    private final DIDILocationListener listener = LocSdkTests.quietListener();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocSdkTests.resetSdk();
        LocCacheManager cache = LocCacheManager.getInstance();
        cache.started = false;
        cache.preGpsList.clear();
        cache.preCellList.clear();
        cache.orderPoiList.clear();
        LocationStorage.getInstance().recentLocations.clear();
        LocationStorage.getInstance().reverseGeoResult = null;
        LocationStorage.getInstance().geoAddressManager = null;
        LocationStorage.getInstance().orderPoi = null;
    }

    @After
    public void tearDown() {
        ThreadDispatcher.getInstance().stop();
    }

    private static Location gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(8f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void aGpsFixIsStoredAsCurrentLocationAndCachedAsPreGps() {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
        option.setBizTag("driver_test");
        manager.requestLocationUpdates(listener, option);
        idle();

        shadowOf(lm).simulateLocation(gps(31.2304, 121.4737));
        idle();

        DIDILocation current = LocationStorage.getInstance().getCurrentLocation();
        assertNotNull(current);
        assertEquals(31.2304, current.getLatitude(), 1e-9);
        assertSame(current, manager.getLastKnownLocation());
        List<pre_gps_t> cached = LocCacheManager.getInstance().getPreGpsList(false);
        assertEquals(1, cached.size());
        assertEquals(121.4737, cached.get(0).lon, 1e-9);
        assertEquals(8.0, cached.get(0).acy, 1e-6);
        assertEquals(1, LocationStorage.getInstance().getRecentLocations(5).size());

        // the same fix again is not recorded twice
        shadowOf(lm).simulateLocation(gps(31.2304, 121.4737));
        idle();
        assertEquals(1, LocCacheManager.getInstance().getPreGpsList(false).size());
        manager.removeLocationUpdates(listener);
    }

    @Test
    public void savedListsLoadBackAfterTheMemoryIsCleared() {
        LocCacheManager cache = LocCacheManager.getInstance();
        cache.context = app;
        DIDILocation loc = DIDILocation.fromOSLocation(new com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper(gps(30.5, 114.3), System.currentTimeMillis()),
                com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource.gps, DIDILocation.COORDINATE_TYPE_WGS84);
        cache.addPreGps(loc);
        Cgi cell = new Cgi();
        cell.mcc = "460";
        cell.mnc_sid = "0";
        cell.lac_nid = 4321;
        cell.cid_bid = 98765;
        cell.detectedTs = System.currentTimeMillis() / 1000;
        cache.addCell(cell);
        cache.addCell(cell);
        cache.saveLocal();

        cache.preGpsList.clear();
        cache.preCellList.clear();
        cache.loadLocal();

        assertEquals(1, cache.getPreGpsList(false).size());
        assertEquals(114.3, cache.getPreGpsList(false).get(0).lon, 1e-9);
        List<pre_cells_t> cells = cache.getPreCells(false);
        assertEquals(1, cells.size());
        assertEquals(460L, cells.get(0).mcc);
        assertEquals(98765L, cells.get(0).cellid_bsid);

        cache.deleteAllLocalData();
        cache.preGpsList.clear();
        cache.loadLocal();
        assertTrue(cache.getPreGpsList(false).isEmpty());
    }

    @Test
    public void orderPointsAreKeptAsTheLatestStartEndPair() {
        RpcPoiBaseInfo start = new RpcPoiBaseInfo();
        start.lat = 39.9;
        start.lng = 116.3;
        RpcPoiBaseInfo end = new RpcPoiBaseInfo();
        end.lat = 40.0;
        end.lng = 116.5;
        LocCacheManager.getInstance().addOrderPoi(start, end);
        List<gps_info_t> pois = LocCacheManager.getInstance().getOrderPoiList();
        assertEquals(2, pois.size());
        assertEquals(116.5, pois.get(1).lon, 1e-9);
        // a second pair replaces the first
        LocCacheManager.getInstance().addOrderPoi(end, start);
        assertEquals(116.5, LocCacheManager.getInstance().getOrderPoiList().get(0).lon, 1e-9);
        assertEquals(2, LocCacheManager.getInstance().getOrderPoiList().size());
    }

    @Test
    public void aSavedReverseGeoResultIsAnsweredWhileLocatingIsAllowed() {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        ReverseGeoResult result = new ReverseGeoResult();
        manager.setReverseGeo(result, "order_7");
        assertSame(result, manager.getReverseGeoResult());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionSwitchUtils.getInstance().resetPermissions();
        assertNull(manager.getReverseGeoResult());
    }
}
