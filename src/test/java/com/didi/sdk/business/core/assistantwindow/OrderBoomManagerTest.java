package com.didi.sdk.business.core.assistantwindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.TimeSync;
import com.didi.sdk.business.core.assistantwindow.api.model.OrderBoomConf;
import com.didi.sdk.business.core.assistantwindow.business.OrderBoomManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderBoomManagerTest {

    private static final long T0 = 1_800_000_000L; // server seconds

    private final List<Integer> statuses = new ArrayList<>();
    private final OrderBoomManager manager = new OrderBoomManager(statuses::add);

    @Before
    public void setUp() {
        TimeSync.getInstance().onServerTime(T0 * 1000L);
    }

    private void serverTimePassesTo(long seconds) {
        TimeSync.getInstance().onServerTime(seconds * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - T0 + 1));
    }

    @Test
    public void boomIsAnnouncedThenRunsThenEnds() {
        OrderBoomConf conf = new OrderBoomConf(60L, Collections.singletonList(
                new OrderBoomConf.BoomRange(T0 + 120, T0 + 300)));

        manager.refreshConfig(conf);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(-1), statuses);

        serverTimePassesTo(T0 + 61);
        assertEquals(Arrays.asList(-1, 0), statuses);

        serverTimePassesTo(T0 + 121);
        assertEquals(Arrays.asList(-1, 0, 1), statuses);

        serverTimePassesTo(T0 + 301);
        assertEquals(Arrays.asList(-1, 0, 1, -1), statuses);
    }

    @Test
    public void sameConfigAgainChangesNothing() {
        OrderBoomConf conf = new OrderBoomConf(0L, Collections.singletonList(
                new OrderBoomConf.BoomRange(T0 - 10, T0 + 100)));
        manager.refreshConfig(conf);
        shadowOf(Looper.getMainLooper()).idle();
        manager.refreshConfig(new OrderBoomConf(0L, Collections.singletonList(
                new OrderBoomConf.BoomRange(T0 - 10, T0 + 100))));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(1), statuses);
    }
}
