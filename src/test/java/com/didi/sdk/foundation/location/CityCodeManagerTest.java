package com.didi.sdk.foundation.location;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.resetSdk;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.LocationServiceHost;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The city of the driver's position: once locating starts, the first GPS fix is sent to the
 * reverse-geo address of the app's location config (the backend stand-in) and the answered city
 * becomes the app's city id.
 */
@RunWith(RobolectricTestRunner.class)
public class CityCodeManagerTest {

    private static final String GEO = "/dGeoReverse/index";
    private static final String BEIJING = "{\"errno\":0,\"cityId\":\"1\",\"cityName\":\"北京市\",\"countyCode\":\"110100\","
            + "\"data\":{\"countyId\":\"110105\",\"countyName\":\"朝阳区\",\"districtCode\":\"110105\"}}";

    private Application app;
    private LocationManager lm;
    private ActivityController<Activity> page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        forgetCityManager();
        app.getSharedPreferences("city_id_config", Context.MODE_PRIVATE).edit().clear().commit();
        ConfigCenter.getInstance().setCityId("");
        LocationServiceHost.getInstance().setGeoRetryLimit(0);
        LocationServiceHost.getInstance().setDefaultCityId("");

        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().stopLocate();
        DiLocateManager.getInstance().started = false;
        resetSdk();
        DIDILocationManager.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().stopLocate();
        ThreadDispatcher.getInstance().stop();
        forgetCityManager();
        LocationServiceHost.getInstance().setGeoRetryLimit(3);
        ConfigCenter.getInstance().setCityId("");
    }

    /** The city manager is one per process: this test's starts from a fresh one. */
    private static void forgetCityManager() throws Exception {
        Field instance = CityCodeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        CityCodeManager old = (CityCodeManager) instance.get(null);
        if (old != null) {
            Field listener = CityCodeManager.class.getDeclaredField("locationListener");
            listener.setAccessible(true);
            ConfigCenter.getInstance().removeLocationListener((ConfigCenter.LocationListener) listener.get(old));
        }
        instance.set(null, null);
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private void locateAt(double lat, double lng) {
        page = Robolectric.buildActivity(Activity.class).setup();
        idle();
        shadowOf(lm).simulateLocation(gps(lat, lng));
        idle();
    }

    @Test
    public void theFirstFixIsReverseGeocodedIntoTheAppsCity() throws Exception {
        BackendStandIn.seed(GEO, BEIJING);

        locateAt(39.9042, 116.4074);

        assertTrue(await(() -> "1".equals(ConfigCenter.getInstance().getCityId())));
        CityCodeManager cities = CityCodeManager.getInstance();
        assertEquals("1", cities.getCityId());
        assertEquals("北京市", cities.getCityName());
        assertEquals("110105", cities.getCountyId());
        assertEquals("朝阳区", cities.getCountyName());
        assertEquals("110105", cities.getDistrictCode());
        List<BackendStandIn.Request> sent = BackendStandIn.requests(GEO);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("lat=39.9042"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("lng=116.4074"));
    }

    @Test
    public void anAnswerWithoutACityLeavesTheCityUnknown() throws Exception {
        BackendStandIn.seed(GEO, "{\"errno\":0,\"cityId\":\"0\"}");

        locateAt(39.9042, 116.4074);

        assertTrue(await(() -> !BackendStandIn.requests(GEO).isEmpty()));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", CityCodeManager.getInstance().getCityId());
        assertEquals("", ConfigCenter.getInstance().getCityId());
    }
}
