package com.peltelin.driver.order_serving.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.carpool.util.TimeOutUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A carpool route request that has no answer after 30 s gets the timeout error; a stopped timer
 * stays quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeOutUtilTest {

    private final List<BaseNetResponse> errors = new ArrayList<>();
    private final NetRequestCallback<Object> callback = new NetRequestCallback<Object>() {
        @Override
        public void onReceiveResponse(String requestId, Object result) {
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse error) {
            errors.add(error);
        }
    };

    @Test
    public void unansweredRequestTimesOutAfterThirtySeconds() {
        TimeOutUtil timer = new TimeOutUtil();
        timer.startTimer(callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(errors.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, errors.size());
        assertEquals(TimeOutUtil.IS_LONG_TIME_OUT_ERROR_NO, errors.get(0).errno);
        assertTrue(timer.getLongTimeOut());
    }

    @Test
    public void answeredRequestStopsTheTimer() {
        TimeOutUtil timer = new TimeOutUtil();
        timer.startTimer(callback);
        timer.stopTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(errors.isEmpty());
        assertFalse(timer.getLongTimeOut());
    }
}
