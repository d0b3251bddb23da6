package com.peltelin.driver.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A marketing push to the home page shows as a card in the home's card list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HomeMsgCardTest {

    private final PushServerStandIn server = new PushServerStandIn();
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        BackendStandIn.reset();
        DriverInfoService.getInstance().logout(null);
        server.acceptToken("ticket-h");
        server.start();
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
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> cardTexts() {
        List<String> out = new ArrayList<>();
        collect(home.get().findViewById(R.id.homeCardList), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void pushedHomeMessageShowsAsCardOnTheHomePage() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        DriverInfoService.getInstance().onLogin(88L, "13800000088", "ticket-h");
        await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
        await(() -> cardTexts().contains("Wallet"));
        assertTrue(cardTexts().toString(), cardTexts().contains("Wallet"));

        server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8],
                new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeDriverMarketingMsgReq.getValue())
                        .payload(ByteString.of("{\"msg_id\":\"hc-1\",\"card_type\":0,\"title\":\"夜间冲单奖\",\"text\":\"完成3单奖励15元\"}"
                                .getBytes(StandardCharsets.UTF_8))).build().toByteArray());
        await(() -> cardTexts().contains("夜间冲单奖"));

        List<String> texts = cardTexts();
        assertTrue(texts.toString(), texts.contains("夜间冲单奖"));
        assertTrue(texts.toString(), texts.contains("完成3单奖励15元"));
        assertTrue("the home's own cards stay", texts.contains("Wallet"));
    }
}
