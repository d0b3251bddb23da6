package com.didi.sdk.business.location_report.db;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.resetSdk;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;
import com.squareup.wire.Wire;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import backend.BackendStandIn;
import pushserver.PushServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private Application app;
    private LocationManager lm;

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
        resetSdk();
        DriverDatabase.INSTANCE = null;
        OrderCache.getInstance().setCurrentOrder(null);
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("t-5");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        LocationReportService.getInstance().stop();
        TrackManager.TrackSaver.stop();
        // the removal runs on the locating thread: let it run, or the next test's fix reaches this
        // session's center too
        idle();
        ThreadDispatcher.getInstance().stop();
        OrderCache.getInstance().setCurrentOrder(null);
        DiPushCenter.INSTANCE.release();
        DriverInfoService.getInstance().logout(null);
        TPushManager.getInstance().stopPush();
        server.stop();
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

    private void signInAndStart() throws Exception {
        DiPushCenter.INSTANCE.init(app);
        DriverInfoService.getInstance().onLogin(5005L, "13800000005", "t-5");
        assertTrue(await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1));
        // As MainActivity does.
        LocationReportService.getInstance().start();
        // collection starts a second after the module
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idle();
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
        assertTrue("reported points leave the store", await(() -> storedTracks() == 0));
    }

    /** An order the serving side serves, with the passenger on board. */
    private static NOrderInfo sending(String oid) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = NOrderInfo.STATUS_SEND_PASSENGER;
        return order;
    }

    @Test
    public void pointsOfAnotherOrderWaitForTheirOwnReport() throws Exception {
        signInAndStart();
        OrderCache.getInstance().setCurrentOrder(sending("o-1"));
        shadowOf(lm).simulateLocation(gps(31.2304, 121.4737));
        assertTrue(await(() -> storedTracks() == 1));
        OrderCache.getInstance().setCurrentOrder(sending("o-2"));
        // the next billing point a second later
        // (the location SDK hands a listener one fix a second, by the wall clock)
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idle();
        shadowOf(lm).simulateLocation(gps(31.2310, 121.4740));
        assertTrue(await(() -> storedTracks() == 2));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(await(() -> storedTracks() == 1));
        CollectSvrCoordinateReq report = reports().get(reports().size() - 1);
        assertEquals("the batch is the first order's", "o-1", report.plutus_data.id);
        assertEquals(1, report.plutus_data.info.size());
        assertEquals("billing order without billing data", "", report.plutus_data.plutus_data);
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
