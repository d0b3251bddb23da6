package com.peltelin.driver.order_serving.serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.carpool.servingcontroller.CarpoolServingController;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;
import status.OnlineStatusManager;

/**
 * An order accepted through the broad-order flow opens the serving page, which takes the trip from
 * the backend: destination-change pushes reach its card, a carpool trip is served by the carpool
 * controller, and a recordable order is recorded while the driver is on duty and uploaded at the
 * trip's end.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptedOrderServingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> home;
    private ActivityController<OrderServingActivity> page;
    private PushServerStandIn server;

    @Before
    public void setUp() {
        DriverInfoService.getInstance().logout(null);
        BackendStandIn.reset();
        BackendStandIn.start();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        // an earlier test's strive success holds new orders back for five seconds
        BroadOrderManager.getInstance().config.lastStriveOrderSuccessTime = 0;
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            page.destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        if (server != null) {
            DiPushCenter.INSTANCE.release();
            TPushManager.getInstance().stopPush();
            server.stop();
        }
        AudioRecordManager.getInstance().stopRecord();
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        if (OnlineStatusManager.getInstance().isOnline()) {
            BackendStandIn.seed("/dGetOnlineStatus/index", "{\"errno\":0,\"data\":{\"is_online\":0}}");
            OnlineStateManager.getInstance().init();
            await(() -> !OnlineStatusManager.getInstance().isOnline());
        }
        ShadowAudioRecord.clearSource();
        DriverInfoService.getInstance().logout(null);
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static String path(String rel) throws Exception {
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        return (base.endsWith("/") ? base : base + "/") + rel;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * As after a restart signed in: the home starts the push connection and asks the on-duty
     * state (what the test seeded for dGetOnlineStatus).
     */
    private void startHome() throws Exception {
        server = new PushServerStandIn();
        server.acceptToken("ticket-1");
        server.start();
        DriverInfoService.getInstance().onLogin(1L, "13800000001", "ticket-1");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
    }

    private void publish(int type, byte[] payload) {
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8],
                new BinaryMsg.Builder().type(type).payload(ByteString.of(payload)).build().toByteArray());
    }

    /** A pre-dispatched order is pushed, pulled and accepted; it opens the serving page with the trip answer. */
    private void accept(String oid, String orderList) throws Exception {
        BackendStandIn.seed(path("dOrderTripInfo/index"),
                "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-1\",\"order_list\":[" + orderList + "]}}");
        BackendStandIn.seed("/dPullOrder/index",
                "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"push_token\":\"pt\",\"is_pre_dispatch\":1}}");
        publish(PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue(),
                ("{\"order_id\":\"" + oid + "\",\"token\":\"pt\",\"src_type\":1}").getBytes(StandardCharsets.UTF_8));
        Intent[] open = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (OrderServingActivity.class.getName().equals(next.getComponent().getClassName())) {
                    open[0] = next;
                }
            }
            return open[0] != null;
        });
        page = Robolectric.buildActivity(OrderServingActivity.class, open[0]).setup();
        await(() -> page.get().getController() != null);
    }

    private static String order(String oid, int status, String extra) {
        return "{\"oid\":\"" + oid + "\",\"order_detail\":{\"oid\":\"" + oid + "\",\"status\":" + status + extra + "}}";
    }

    @Test
    public void destinationChangePushShowsTheCardAndTheAnswerReachesTheBackend() throws Exception {
        startHome();
        accept("o-1", order("o-1", 4, ",\"to_name\":\"东站\""));
        BackendStandIn.seed(path("dUpdateDestReply/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-1\","
                + "\"update_id\":\"u-1\",\"accept_status\":1,\"to_name\":\"西站\"}}");

        CommonMsgReq payload = new CommonMsgReq.Builder().recommond_type(111).recommond_msg(
                "{\"oid\":\"o-1\",\"update_id\":\"u-1\",\"count_down\":30,\"show_content\":\"乘客想改去{西站}\","
                        + "\"buttons\":[{\"text\":\"拒绝\"},{\"text\":\"同意\",\"is_highlight\":true}]}").build();
        publish(PushMessageType.kPushMessageTypeCommonMsgReq.getValue(), payload.toByteArray());
        View slot = page.get().getModifyDestinationSlot();
        await(() -> slot.getVisibility() == View.VISIBLE);

        ((TextView) slot.findViewById(R.id.second_button)).performClick();
        await(() -> !BackendStandIn.requests("/dUpdateDestReply/index").isEmpty() && slot.getVisibility() == View.GONE);
        String sent = BackendStandIn.requests("/dUpdateDestReply/index").get(0).body;
        assertTrue(sent, sent.contains("update_id=u-1") && sent.contains("accept_status=1"));
        assertEquals("西站", OrderCache.getInstance().getOrder("o-1").mToAddr);
    }

    @Test
    public void carpoolTripIsServedByTheCarpoolControllerAndATapGoesOutOnce() throws Exception {
        BackendStandIn.seed(path("dQueryRoutePlanning/index"),
                "{\"errno\":0,\"data\":{\"list\":[{\"oid\":\"o-1\"},{\"oid\":\"o-2\"}]}}");
        BackendStandIn.seed(path("dArrived/index"), "{\"errno\":0,\"data\":{\"oid\":\"o-1\",\"order_status\":2}}");
        startHome();
        accept("o-1", order("o-1", 1, ",\"is_carpool\":1") + "," + order("o-2", 1, ",\"is_carpool\":1"));

        assertTrue(page.get().getController() instanceof CarpoolServingController);
        assertNotNull(OrderCache.getInstance().getOrder("o-2"));
        await(() -> !BackendStandIn.requests("/dQueryRoutePlanning/index").isEmpty());
        assertTrue(BackendStandIn.requests("/dQueryRoutePlanning/index").get(0).body.contains("travel_id=t-1"));

        page.get().findViewById(R.id.serving_bottom_bar_slide).performClick();
        await(() -> OrderCache.getInstance().getOrder("o-1").mStatus == NOrderInfo.STATUS_WAIT_PASSENGER);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, BackendStandIn.requests("/dArrived/index").size());
    }

    @Test
    public void recordableOrderIsRecordedOnDutyAndUploadedAtTheTripEnd() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        BackendStandIn.seed("/dGetOnlineStatus/index", "{\"errno\":0,\"data\":{\"is_online\":1}}");
        startHome();
        await(() -> OnlineStatusManager.getInstance().isOnline());
        BackendStandIn.seed(AudioRecorderInitHelper.UPLOAD_PATH, "{\"errno\":0}");
        BackendStandIn.seed(path("dFinishOrder/index"), "{\"errno\":0,\"data\":{\"oid\":\"o7\",\"order_status\":5}}");

        accept("o7", order("o7", 4, ",\"record_info\":{\"record_flag\":1}"));
        await(() -> AudioRecordService.getInstance().isRecording());

        Button slide = page.get().findViewById(R.id.serving_bottom_bar_slide);
        slide.performClick();
        await(() -> page.get().isFinishing());
        await(() -> !AudioRecordService.getInstance().isRecording());
        // this order's recording reaches the backend (an earlier one may be sent first)
        await(() -> BackendStandIn.requests(AudioRecorderInitHelper.UPLOAD_PATH).stream()
                .anyMatch(r -> r.body.matches("(?s).*name=\"oid\".*?\r\n\r\no7\r\n.*")));
        // the page's receivers still read the order that has left
        assertEquals("o7", OrderServingClient.getCurrentServingOrder().mOrderId);
    }
}
