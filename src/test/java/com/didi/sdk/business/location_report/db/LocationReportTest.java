package com.didi.sdk.business.location_report.db;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.resetSdk;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LocationReportService;
import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didi.sdk.foundation.location.DiLocateManager;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.protobuf.CollectSvrCoordinateReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.home.main.MainActivity;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;
import com.squareup.wire.Wire;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import backend.BackendStandIn;
import pushserver.PushServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private Application app;
    private LocationManager lm;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }

            @Override
            public String getDefaultBaseUrl() {
                return base + "/";
            }
        });
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // fresh location SDK and database for this test's Android environment
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().stopLocate();
        DiLocateManager.getInstance().started = false;
        resetSdk();
        DIDILocationManager.getInstance(app);
        DriverDatabase.INSTANCE = null;
        OrderCache.getInstance().setCurrentOrder(null);
        DriverInfoService.getInstance().logout(null);
        LoginStore.getInstance().clear();
        server.acceptToken("t-5");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
        }
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().stopLocate();
        LocationReportService.getInstance().stop();
        TrackManager.TrackSaver.stop();
        // the removal runs on the locating thread: let it run, or the next test's fix reaches this
        // session's center too
        idle();
        ThreadDispatcher.getInstance().stop();
        OrderCache.getInstance().setCurrentOrder(null);
        DiPushCenter.INSTANCE.release();
        DriverInfoService.getInstance().logout(null);
        LoginStore.getInstance().clear();
        TPushManager.getInstance().stopPush();
        server.stop();
        // the clear queued by the sign-out runs on the track thread: let it end before the database closes
        TrackManager.getExecutor().submit(() -> null).get();
        if (DriverDatabase.INSTANCE != null) {
            DriverDatabase.INSTANCE.close();
        }
        DriverDatabase.INSTANCE = null;
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static int storedTracks() {
        try {
            return TrackManager.getExecutor().submit(() -> DriverDatabase.getInstance().count()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<CollectSvrCoordinateReq> reports() throws Exception {
        List<CollectSvrCoordinateReq> out = new ArrayList<>();
        for (PushServerStandIn.Frame frame : server.received()) {
            if (frame.msgType == MsgType.kMsgTypeCollectSvrNoRspReq.getValue()) {
                BinaryMsg msg = new Wire().parseFrom(frame.data, BinaryMsg.class);
                out.add(new Wire().parseFrom(msg.payload.toByteArray(), CollectSvrCoordinateReq.class));
            }
        }
        return out;
    }

    /** The program starts signed out (its home starts the report and locating), then a driver signs in. */
    private void signInAndStart() throws Exception {
        signIn(2);
        assertTrue(await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1));
        // collection starts a second after locating
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idle();
        // the locating threads ask the system for GPS fixes in their own time: a fix before that is lost
        assertTrue("GPS is asked for", await(() -> !shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()));
    }

    private void signIn(int role) {
        home = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        BaseLoginSuccessResponse answer = new BaseLoginSuccessResponse();
        answer.ticket = "t-5";
        answer.uid = 5005L;
        answer.role = role;
        LoginStore.getInstance().saveLoginResponse(answer, new FragmentMessenger().setPhone("13800000005"));
        // as the login SDK ends a sign-in
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            listener.onSuccess(null, "t-5");
        }
        assertTrue(DriverInfoService.getInstance().isLogin());
    }

    @Test
    public void anAccountOfAnotherRoleStartsNoReport() {
        CollectLocationInfoManager.TimeCounter before = CollectLocationInfoManager.getInstance().timeCounter;
        signIn(1);
        assertSame(before, CollectLocationInfoManager.getInstance().timeCounter);
    }

    /** Runs what the locating thread and the main thread have queued. */
    @Test
    public void collectedFixesAreStoredThenReportedOnTheConnectionAndRemoved() throws Exception {
        signInAndStart();

        shadowOf(lm).simulateLocation(gps(31.2304, 121.4737));
        assertTrue("the fix is stored", await(() -> storedTracks() == 1));
        Track stored = TrackManager.getExecutor().submit(TrackManager::loadUnreportedTracks).get().get(0);
        assertEquals(31.2304, stored.locationData.lat, 1e-9);
        assertNull("no order is served", stored.orderData.trackId);

        // The next report tick uploads the stored point with the current fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue("a report reached the push server", await(() -> {
            try {
                return !reports().isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
        CollectSvrCoordinateReq report = reports().get(0);
        assertEquals(31.2304, report.lat, 1e-9);
        assertEquals(121.4737, report.lng, 1e-9);
        assertEquals("offline", Integer.valueOf(1), report.biz_status);
        assertEquals("13800000005", report.phone);
        assertEquals(1, report.plutus_data.info.size());
        assertEquals(121.4737, report.plutus_data.info.get(0).x, 1e-9);
        assertEquals("points carry the app's coordinate type (GCJ-02)", Integer.valueOf(1), report.plutus_data.info.get(0).type);
        assertTrue("reported points leave the store", await(() -> storedTracks() == 0));
    }

    @Test
    public void signingOutClearsTheStore() throws Exception {
        signInAndStart();
        shadowOf(lm).simulateLocation(gps(31.2304, 121.4737));
        assertTrue(await(() -> storedTracks() == 1));
        DriverInfoService.getInstance().logout(null);
        assertTrue(await(() -> storedTracks() == 0));
    }
}
