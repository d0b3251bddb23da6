package com.peltelin.driver.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.hybrid.view.HybridPage;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.home.component.mainview.MainViewFragment;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.msg.db.HomeMsgDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;

/**
 * The registration result reaches a driver who sits on the registration page: the message is
 * stored, kept as a home card, and the home turns to its home page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterResultMsgDiPushListenerTest {

    private static final String MENU = "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"driver_info\":"
            + "{\"reg_status\":%d,\"biz_status\":0,\"reg_url\":\"https://h5.example/register\"},"
            + "\"data_info\":[],\"quick_links\":[],\"banner_info\":[]}}";

    private final PushServerStandIn server = new PushServerStandIn();
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/dIndexMenu/index", String.format(MENU, 0));
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-r");
        server.start();
        DiPushCenter.INSTANCE.init(app);
        DriverInfoService.getInstance().onLogin(66L, "13800000066", "ticket-r");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
        }
        DiPushCenter.INSTANCE.release();
        DriverInfoService.getInstance().logout(null);
        TPushManager.getInstance().stopPush();
        server.stop();
        BackendStandIn.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownPage() {
        Fragment shown = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if ((f instanceof HybridPage || f instanceof MainViewFragment) && f.isAdded() && !f.isHidden()) {
                shown = f;
            }
        }
        return shown;
    }

    private static HomeMsg homeCard(String msgId) {
        for (HomeMsg m : MsgCenter.getHomeMsgs()) {
            if (msgId.equals(m.mMsgId)) {
                return m;
            }
        }
        return null;
    }

    /** Room answers off the main thread only. */
    private static com.peltelin.driver.msg.db.HomeMsg stored(String msgId) throws InterruptedException {
        AtomicReference<com.peltelin.driver.msg.db.HomeMsg> found = new AtomicReference<>();
        Thread t = new Thread(() -> found.set(HomeMsgDb.findByMsgId(msgId)));
        t.start();
        t.join(5000);
        return found.get();
    }

    @Test
    public void registerResultIsStoredShownAsCardAndTurnsTheHomeToItsPage() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        await(() -> shownPage() instanceof HybridPage);
        assertTrue("registration page first", shownPage() instanceof HybridPage);
        // the page shown asks for the day figures again: the home reloads its menu once more
        await(() -> BackendStandIn.requests("/dIndexMenu/index").size() >= 2);
        int menuAsks = BackendStandIn.requests("/dIndexMenu/index").size();

        BackendStandIn.seed("/dIndexMenu/index", String.format(MENU, 1));
        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8],
                new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeDriverMsgRegisterResultReq.getValue())
                        .payload(ByteString.of(("{\"msg_id\":\"reg-1\",\"title\":\"注册成功\",\"text\":\"您已通过审核\"}")
                                .getBytes(StandardCharsets.UTF_8))).build().toByteArray());
        await(() -> homeCard("reg-1") != null && shownPage() instanceof MainViewFragment);

        HomeMsg card = homeCard("reg-1");
        assertNotNull("kept as a home card", card);
        assertEquals("您已通过审核", card.mText);
        assertEquals(66L, card.mUid);
        assertTrue("home page shown", shownPage() instanceof MainViewFragment);
        assertTrue("the home asked for its menu again", BackendStandIn.requests("/dIndexMenu/index").size() > menuAsks);

        com.peltelin.driver.msg.db.HomeMsg row = stored("reg-1");
        assertNotNull("stored for the driver", row);
        assertEquals("注册成功", row.mTitle);
        assertEquals(com.peltelin.driver.msg.db.HomeMsg.buildKey(66L), row.mKey);
    }
}
