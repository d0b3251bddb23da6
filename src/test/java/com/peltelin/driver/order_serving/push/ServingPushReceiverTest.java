package com.peltelin.driver.order_serving.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServingPushReceiverTest {

    private Application app;
    private final List<Intent> received = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Omega.clearTrackedEvents();
        BroadcastUtil.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, "action_recommend_psg_floating_bar_show");
    }

    @Test
    public void recommendPassengerPushShowsTheFloatingBar() throws Exception {
        RecommendPsgDmcMsgReceiver receiver = new RecommendPsgDmcMsgReceiver();
        assertArrayEquals(new int[]{991010}, receiver.getTargetMsgTypes());

        receiver.onReceived(new DmcMsg<>(new JSONObject("{\"type\":1,\"text\":\"顺路乘客等你接\"}"), receiver));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("顺路乘客等你接", received.get(0).getStringExtra("param_floating_bar_show_text"));
    }

    @Test
    public void recommendPassengerPushOfAnotherTypeIsIgnored() throws Exception {
        RecommendPsgDmcMsgReceiver receiver = new RecommendPsgDmcMsgReceiver();
        receiver.onReceived(new DmcMsg<>(new JSONObject("{\"type\":2,\"text\":\"x\"}"), receiver));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
    }

    @Test
    public void noLocationPushIsTrackedWithItsOrder() throws Exception {
        ServingNoLocationDmcMsgReceiver receiver = new ServingNoLocationDmcMsgReceiver();
        assertArrayEquals(new int[]{991005}, receiver.getTargetMsgTypes());

        receiver.onReceived(new DmcMsg<>(new JSONObject("{\"oid\":\"o-77\",\"order_status\":4}"), receiver));

        List<Event> events = Omega.getTrackedEvents();
        Event event = null;
        for (Event e : events) {
            if ("hh_tech_serving_no_location_push_resp_ck".equals(e.getEventId())) {
                event = e;
            }
        }
        assertTrue("no tracking event", event != null);
        assertEquals("o-77", event.getAttr("oid"));
        assertEquals(4, event.getAttr("order_status"));
    }

    @Test
    public void noLocationPushWithoutBodyTracksNothing() throws Exception {
        ServingNoLocationDmcMsgReceiver receiver = new ServingNoLocationDmcMsgReceiver();
        receiver.onReceived(new DmcMsg<>((JSONObject) null, receiver));
        for (Event e : Omega.getTrackedEvents()) {
            assertTrue(!"hh_tech_serving_no_location_push_resp_ck".equals(e.getEventId()));
        }
    }
}
