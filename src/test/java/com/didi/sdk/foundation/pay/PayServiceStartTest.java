package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.api.ServiceHub;
import com.kf.universal.pay.biz.ui.UniversalPayActivity;
import com.kf.universal.pay.onecar.R;
import com.peltelin.driver.home.main.MainActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The started program's pay service opens the pay page for a trade (the app id the start set makes its params). */
@RunWith(RobolectricTestRunner.class)
public class PayServiceStartTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
    }

    @Test
    public void startPayOpensThePayPageWithTheBill() throws Exception {
        BackendStandIn.seed("/gulfstream/pay/v1/client/getPayInfo", "{\"errno\":0,\"data\":{\"title\":\"Trip 7 fare\","
                + "\"pay_fee_text\":\"12.00\",\"fee_items\":[],\"pay_channels\":[]}}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        boolean[] failed = {false};
        ServiceHub.getInstance().get(PayService.class).startPay("trade-7", 1, "o-7", new PayService.ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }
        });

        Intent started = null;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (UniversalPayActivity.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertTrue("pay page not opened, failed=" + failed[0], started != null);
        UniversalPayActivity page = Robolectric.buildActivity(UniversalPayActivity.class, started).setup().get();
        TextView title = page.findViewById(R.id.universal_pay_title);
        for (int i = 0; i < 250 && !"Trip 7 fare".contentEquals(title.getText()); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Trip 7 fare", title.getText().toString());
        assertTrue(BackendStandIn.requests("getPayInfo").get(0).body.contains("out_trade_id=trade-7"));
        // the home's receivers go with it (LocalBroadcastManager outlives the test)
        controller.pause().stop().destroy();
    }
}
