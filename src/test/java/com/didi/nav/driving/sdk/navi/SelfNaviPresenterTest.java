package com.didi.nav.driving.sdk.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.driving.sdk.params.SelfDrivingReportHelper;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.hundredtwentytwoeqfixn.UploadEngine;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import navcontrol.NaviController;

/** Self-driving navigation to a POI: planned on the route service, followed from fed fixes on the full panel. */
@RunWith(RobolectricTestRunner.class)
public class SelfNaviPresenterTest {

    private static final String PATH = "/navi/v1/driver/route";
    private static final String UPLOAD = "/navi/v1/driver/upload";
    private static final String ROUTE = "{\"errno\":0,\"routes\":[{\"routeId\":\"9001\",\"distance\":3400,\"eta\":600,"
            + "\"points\":[{\"lat\":39.90,\"lng\":116.39},{\"lat\":39.90,\"lng\":116.43}]}]}";

    private final List<Boolean> routeResults = new ArrayList<>();
    private Activity activity;
    private FrameLayout root;
    private SelfNaviPresenter presenter;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        LocationStorage.getInstance().currentLocation = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        DiDiMapView mapView = new DiDiMapView(activity);
        root.addView(mapView);
        presenter = new SelfNaviPresenter(new SelfNaviContract.View() {
            @Override
            public Context getContext() { return activity; }

            @Override
            public void attachPresenter(SelfNaviContract.NaviCallback p) { }

            @Override
            public String getString(int resId) { return activity.getString(resId); }

            @Override
            public DiDiMapView getMapView() { return mapView; }

            @Override
            public void attachView(ViewGroup view) { }
        });
    }

    private void start() throws Exception {
        presenter.onStart(new StartParams(new NaviPoi(new LatLng(39.90, 116.39), "出发地"),
                new NaviPoi(new LatLng(39.90, 116.43), "热区"), new SelfNaviDriverInfo(260), null, false,
                routeResults::add));
        for (int i = 0; i < 200 && routeResults.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void navigatesToThePoiFromFedFixesAndClosesOnStop() throws Exception {
        BackendStandIn.seed(PATH, ROUTE);
        start();
        assertEquals(1, routeResults.size());
        assertTrue(routeResults.get(0));
        assertTrue(presenter.isNavigating());
        // the key report of the drive listens while it runs
        assertNotNull(SelfDrivingReportHelper.receiver);
        assertEquals("热区", new JSONObject(BackendStandIn.requests(PATH).get(0).body).getJSONObject("end").getString("name"));
        View panel = (View) presenter.naviController.getView();
        root.addView(panel);

        DIDILocation fix = new DIDILocation();
        fix.setLatitude(39.90);
        fix.setLongitude(116.41);
        fix.setSpeed(10f);
        presenter.onLocationChanged(fix);
        int remaining = presenter.getRemainDistance();
        assertTrue(remaining > 1000 && remaining < 2000);
        assertEquals(navutil.Utils.formatDistance(remaining) + "公里", presenter.getEDAText());
        assertEquals(remaining / 10 / 60 + "分钟", presenter.getETAText());

        presenter.onStop();
        assertFalse(presenter.isNavigating());
        assertNull(panel.getParent());
        assertNull(SelfDrivingReportHelper.receiver);
    }

    @Test
    public void theDrivesFixesGoToTheUploadServiceThroughTheLoopAFailedOneAgainUntilStop() throws Exception {
        BackendStandIn.seed(PATH, ROUTE);
        BackendStandIn.seed("/ep/as/toggles", "{\"errno\":0,\"data\":{\"toggles\":[{\"name\":\"map_navi_track_upload\",\"allow\":1}]}}");
        BackendStandIn.seed(UPLOAD, 500, "{}");
        ApolloImpl apollo = new ApolloImpl();
        apollo.init(activity);
        Apollo.instance = apollo;
        try {
            start();
            UploadEngine engine = presenter.driverUtils.uploadEngine;
            assertTrue(engine.isRunning());
            DIDILocation fix = new DIDILocation();
            fix.setLatitude(39.90);
            fix.setLongitude(116.41);
            presenter.onLocationChanged(fix);
            awaitUploads(1);
            // the loop's next pass sends the refused fix again
            BackendStandIn.seed(UPLOAD, "{\"errno\":0}");
            awaitUploads(2);
            String sent = BackendStandIn.requests(UPLOAD).get(1).body;
            assertEquals(BackendStandIn.requests(UPLOAD).get(0).body, sent);
            assertEquals(116.41, new JSONObject(sent).getDouble("longitude"), 1e-9);
            presenter.onStop();
            assertFalse(engine.isRunning());
        } finally {
            Apollo.instance = new ApolloImpl();
        }
    }

    private static void awaitUploads(int count) throws InterruptedException {
        for (int i = 0; i < 400 && BackendStandIn.requests(UPLOAD).size() < count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, BackendStandIn.requests(UPLOAD).size());
    }

    @Test
    public void anUnreachablePoiIsToldAndNothingNavigates() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":30011,\"errmsg\":\"unreachable\"}");
        start();
        assertEquals(1, routeResults.size());
        assertFalse(routeResults.get(0));
        assertEquals(activity.getString(R.string.nav_calculate_30011_tts), ShadowToast.getTextOfLatestToast());
        assertFalse(presenter.isNavigating());
        presenter.onStop();
    }
}
