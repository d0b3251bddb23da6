package com.didi.sdk.foundation.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener;
import com.didi.sdk.business.api.hundredtwentytwovlosrb.PushConfig;
import com.didi.sdk.business.api.push.CommonDiPushListener;
import com.didi.sdk.business.api.push.PushApi;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.DriverOrderCancelledReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.didi.sdk.foundation.push.didi.listener.hundredtwentytwotbrzim.OrderCancelledListener;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okio.ByteString;
import pushserver.PushServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class DiPushCenterTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private final List<String> common = new CopyOnWriteArrayList<>();
    private final List<String> cancelled = new CopyOnWriteArrayList<>();

    private final CommonDiPushListener commonListener = new CommonDiPushListener() {
        @Override
        public int getTargetMsgType() {
            return 7;
        }

        @Override
        public void onPushReceived(String json) {
            common.add(json);
        }
    };

    private final OrderCancelledListener cancelledListener = new OrderCancelledListener() {
        @Override
        public void onReceived(Wire wire, DriverOrderCancelledReq msg) {
            cancelled.add(msg.oid);
        }

        @Override
        public ThreadMode getThreadMode() {
            return ThreadMode.MAIN;
        }
    };

    private final List<Object> dmc = new CopyOnWriteArrayList<>();

    private final DmcDiPushListener<Map<String, Object>> dmcListener = new DmcDiPushListener<Map<String, Object>>() {
        @Override
        public int[] getTargetMsgTypes() {
            return new int[]{991101, 991102};
        }

        @Override
        public void onReceived(DmcMsg<Map<String, Object>> dmcMsg) {
            dmc.add(dmcMsg.msgBody.get("notice"));
        }
    };

    private final PushConfig appConfig = PushApi.getInstance().getConfig();

    @Before
    public void setUp() throws Exception {
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-1");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        DiPushCenter.INSTANCE.unregisterCommonPushListener(commonListener);
        DiPushCenter.INSTANCE.unregisterPushListener(cancelledListener);
        DiPushCenter.INSTANCE.unregisterDmcPushListener(dmcListener);
        PushApi.getInstance().setConfig(appConfig);
        DiPushCenter.INSTANCE.release();
        DriverInfoService.getInstance().logout(null);
        TPushManager.getInstance().stopPush();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] envelope(PushMessageType type, Message payload) {
        return new BinaryMsg.Builder().type(type.getValue())
                .payload(ByteString.of(payload.toByteArray())).build().toByteArray();
    }

    private void signInAndConnect() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        DiPushCenter.INSTANCE.init(app);
        DriverInfoService.getInstance().onLogin(42L, "13800000000", "ticket-1");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
        assertTrue(TPushController.getInstance().isConnected());
    }

    @Test
    public void aPushFromTheServerReachesTheListenerOfItsType() throws Exception {
        DiPushCenter.INSTANCE.registerCommonPushListener(commonListener);
        DiPushCenter.INSTANCE.registerPushListener(cancelledListener);
        signInAndConnect();
        // the connection was opened with the signed-in driver's ticket
        assertEquals("ticket-1", new String(server.received().get(0).data, "UTF-8"));

        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], envelope(
                PushMessageType.kPushMessageTypeCommonMsgReq,
                new CommonMsgReq.Builder().recommond_type(7).recommond_msg("{\"reward\":5}").build()));
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], envelope(
                PushMessageType.kPushMessageTypeDriverOrderCancelledReq,
                new DriverOrderCancelledReq.Builder().oid("order-9").build()));
        await(() -> !common.isEmpty() && !cancelled.isEmpty());

        assertEquals(1, common.size());
        assertEquals("{\"reward\":5}", common.get(0));
        assertEquals(1, cancelled.size());
        assertEquals("order-9", cancelled.get(0));
    }

    @Test
    public void aCommonPushOfAnotherTypeIsNotHandedToTheListener() throws Exception {
        DiPushCenter.INSTANCE.registerCommonPushListener(commonListener);
        signInAndConnect();
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], envelope(
                PushMessageType.kPushMessageTypeCommonMsgReq,
                new CommonMsgReq.Builder().recommond_type(8).recommond_msg("other").build()));
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], envelope(
                PushMessageType.kPushMessageTypeCommonMsgReq,
                new CommonMsgReq.Builder().recommond_type(7).recommond_msg("mine").build()));
        await(() -> !common.isEmpty());
        assertEquals(1, common.size());
        assertEquals("mine", common.get(0));
    }

    @Test
    public void theConnectionServiceShowsTheConnectionState() throws Exception {
        List<String> actions = new CopyOnWriteArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        };
        DiPushCenter.INSTANCE.registerPushOnlineReceiver(receiver);
        DiPushCenter.INSTANCE.registerPushOfflineReceiver(receiver);

        ServiceController<PushConnService> service = Robolectric.buildService(PushConnService.class).create().startCommand(0, 1);
        Notification connecting = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(connecting);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.push_notification_connecting_content),
                connecting.extras.getString(Notification.EXTRA_TEXT));

        signInAndConnect();
        DiPushCenter.INSTANCE.onConnected();
        shadowOf(Looper.getMainLooper()).idle();
        Notification connected = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.push_notification_connected_content),
                connected.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("action_link_state_offline", actions.get(0));
        assertEquals("action_link_state_online", actions.get(actions.size() - 1));
        service.destroy();
    }

    @Test
    public void aJsonDmcPushReachesAListenerOfTwoTypesOnce() throws Exception {
        DiPushCenter.INSTANCE.registerDmcPushListener(dmcListener);
        signInAndConnect();
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8], new BinaryMsg.Builder()
                .type(PushMessageType.kPushMessageTypeUnifyReq.getValue())
                .payload(ByteString.encodeUtf8("{\"notice\":\"n-1\"}")).build().toByteArray());
        await(() -> !dmc.isEmpty());

        assertEquals(List.of("n-1"), dmc);
    }

    /** The app's titles of the connection-state notification. */
    private static PushConfig titledConfig() {
        return new PushConfig(true, new PushConfig.Callback() {
            @Override
            public Map<String, Object> getExtraParams() {
                return null;
            }

            @Override
            public PushConfig.NotificationConfigProvider getNotificationConfigProvider() {
                return new PushConfig.NotificationConfigProvider() {
                    @Override
                    public String getPushConnectedTitle() {
                        return "Online";
                    }

                    @Override
                    public String getPushConnectingTitle() {
                        return "Connecting";
                    }

                    @Override
                    public String getPushDisconnectedTitle() {
                        return "Offline";
                    }
                };
            }
        });
    }

    @Test
    public void theConnectingNotificationShowsTheConfiguredConnectingTitle() {
        PushApi.getInstance().setConfig(titledConfig());
        ServiceController<PushConnService> service = Robolectric.buildService(PushConnService.class).create().startCommand(0, 1);

        assertEquals("Connecting", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        service.destroy();
    }

    @Test
    public void theConnectedNotificationShowsTheConfiguredConnectedTitle() throws Exception {
        PushApi.getInstance().setConfig(titledConfig());
        signInAndConnect();
        ServiceController<PushConnService> service = Robolectric.buildService(PushConnService.class).create().startCommand(0, 1);

        assertEquals("Online", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        service.destroy();
    }
}
