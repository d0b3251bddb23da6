package com.peltelin.driver.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.TtsApi;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.Holder;
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;

/**
 * A marketing push reaches the home page: the message centre keeps it as a home card, and its text
 * is spoken when the driver is idle (the app being in the background).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingMsgDiPushListenerTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private final List<String> spoken = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/dSetOnlineStatus/index", "{\"errno\":0,\"errmsg\":\"ok\"}");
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
        ServiceHub.getInstance().register(TtsApi.Engine.class, new TtsApi.Engine() {
            @Override
            public int speak(String text, int priority) {
                spoken.add(text);
                return 1;
            }

            @Override
            public void stop() {
            }
        });
        // an earlier test may have left the driver online: start offline
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
            await(() -> !OnlineStateBusinessService.getInstance().isOnline());
        }
        // the app is in the background: only an idle driver hears the message
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-m");
        server.start();
        DiPushCenter.INSTANCE.init(app);
        DriverInfoService.getInstance().onLogin(77L, "13800000077", "ticket-m");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
    }

    @After
    public void tearDown() throws Exception {
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
            await(() -> !OnlineStateBusinessService.getInstance().isOnline());
        }
        ServiceHub.getInstance().unregister(TtsApi.Engine.class);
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

    private void publish(String json) {
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8],
                new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeDriverMarketingMsgReq.getValue())
                        .payload(ByteString.of(json.getBytes(StandardCharsets.UTF_8))).build().toByteArray());
    }

    private static HomeMsg homeCard(String msgId) {
        for (HomeMsg m : MsgCenter.getHomeMsgs()) {
            if (msgId.equals(m.mMsgId)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void marketingPushBecomesAHomeCardAndIsSpokenWhenIdle() throws Exception {
        assertTrue(TPushController.getInstance().isConnected());

        // offline: the card is kept, but not spoken while the app is in the background
        publish("{\"msg_id\":\"mk-1\",\"card_type\":0,\"title\":\"冲单奖\",\"text\":\"今晚完成5单奖励20元\",\"uid\":5}");
        await(() -> homeCard("mk-1") != null);
        HomeMsg first = homeCard("mk-1");
        assertEquals("the uid is the signed-in driver's", 77L, first.mUid);
        Holder card = MsgCenter.createCard(new FrameLayout(app), first, msgCount -> { });
        TextView title = card.itemView.findViewById(R.id.hh_msg_card_title).findViewById(R.id.multiLineTitleView);
        assertEquals("冲单奖", title.getText().toString());
        assertTrue(spoken.toString(), spoken.isEmpty());

        // online and without an order: idle, the next message is spoken
        assertTrue(OnlineStateManager.getInstance().goOnline());
        await(() -> OnlineStateManager.getInstance().isOnline());
        assertTrue("online", OnlineStateManager.getInstance().isOnline());
        publish("{\"msg_id\":\"mk-2\",\"card_type\":0,\"title\":\"高峰\",\"text\":\"前方高峰期\"}");
        await(() -> spoken.contains("前方高峰期"));
        assertTrue(spoken.toString(), spoken.contains("前方高峰期"));
        assertEquals("mk-2", MsgCenter.getHomeMsgs().get(0).mMsgId);
    }
}
