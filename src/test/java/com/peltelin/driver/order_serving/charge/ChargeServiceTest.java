package com.peltelin.driver.order_serving.charge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargeServiceTest {

    private final List<NOrderRealTimeFee> shown = new ArrayList<>();
    private final IChargeUpdateListener listener = shown::add;

    @After
    public void tearDown() {
        ChargeService.getInstance().removeListener(listener);
    }

    @Test
    public void realTimeFeeReachesTheRegisteredScreenUntilItLeaves() {
        ChargeService.getInstance().addListener(listener);
        NOrderRealTimeFee fee = new NOrderRealTimeFee();
        fee.orderId = "o-1";
        fee.amount = 23.5;
        ChargeReceiverManager.dispatchUpdate(fee);

        assertEquals(1, shown.size());
        assertEquals("o-1", shown.get(0).orderId);
        assertEquals(23.5, shown.get(0).amount, 1e-9);

        ChargeService.getInstance().removeListener(listener);
        ChargeReceiverManager.dispatchUpdate(fee);
        assertEquals(1, shown.size());
    }
}
