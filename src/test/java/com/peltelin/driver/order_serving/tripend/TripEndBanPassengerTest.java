package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The trip end page lists the order with the ban-passenger entry; banning goes to the backend and
 * the card then shows the passenger as banned.
 */
@RunWith(RobolectricTestRunner.class)
public class TripEndBanPassengerTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        BackendStandIn.seed((base.endsWith("/") ? base : base + "/") + "dGetOrderFinalDetail/index",
                "{\"errno\":0,\"data\":{\"order_id\":\"o-2\",\"order_status\":6,\"total_fee\":\"18.00\","
                        + "\"currency_symbol\":\"¥\",\"pay_status\":1,\"from\":\"东站\",\"to\":\"西站\","
                        + "\"ban_info\":{\"is_show\":1,\"has_baned\":0,\"not_ban_text\":\"不想再遇到该乘客？\","
                        + "\"not_ban_button_text\":\"拉黑\",\"has_baned_title\":\"已拉黑\"}}}");
        BackendStandIn.seed("/gulfstream/iapetos/service/dBan", "{\"errno\":0}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        StringBuilder seen = new StringBuilder();
        for (BackendStandIn.Request r : BackendStandIn.requests()) {
            seen.append(r.path).append(' ');
        }
        assertTrue("timed out; requests: " + seen, done.getAsBoolean());
    }

    @Test
    public void driverBansThePassengerFromTheTripEnd() throws Exception {
        ActivityController<TripEndActivity> page = Robolectric.buildActivity(TripEndActivity.class,
                new Intent().putExtra(TripEndActivity.PARAMS_OID, "o-2")
                        .putExtra(TripEndActivity.PARAMS_SCENE, Scene.SCENE_DETAIL)).setup();
        await(() -> page.get().findViewById(R.id.trip_end_ban_button) != null);
        assertEquals("已支付", ((TextView) page.get().findViewById(R.id.trip_end_pay_status)).getText().toString());
        assertEquals("行程详情", ((TextView) page.get().findViewById(R.id.trip_end_title)).getText().toString());
        TextView banTitle = page.get().findViewById(R.id.trip_end_ban_title);
        Button ban = page.get().findViewById(R.id.trip_end_ban_button);
        assertEquals("不想再遇到该乘客？", banTitle.getText().toString());

        ban.performClick();
        await(() -> "已拉黑".contentEquals(banTitle.getText()));

        assertEquals(View.GONE, ban.getVisibility());
        BackendStandIn.Request sent = BackendStandIn.requests("/dBan").get(0);
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("oid=o-2"));
        assertTrue(params, params.contains("ban_channel=8"));
        page.destroy();
    }
}
