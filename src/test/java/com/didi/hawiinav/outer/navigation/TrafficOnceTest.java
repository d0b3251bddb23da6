package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.navi.outer.json.TrafficData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import navcore.NavRoute;
import navcore.RouteDataProvider;
import trafficmodel.RouteTraffic;

@RunWith(RobolectricTestRunner.class)
public class TrafficOnceTest {

    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    private final List<TrafficData> answers = new ArrayList<>();

    private static RouteDataProvider provider(final String ids) {
        return new RouteDataProvider() {
            @Override
            public List<NavRoute> getRoutes() {
                return Collections.emptyList();
            }

            @Override
            public NavRoute getCurrentRoute() {
                return null;
            }

            @Override
            public void switchToRoute(long routeId) {
            }

            @Override
            public String getRouteIds() {
                return ids;
            }

            @Override
            public HashMap<Long, RouteTraffic> getTrafficMap() {
                return new HashMap<>();
            }

            @Override
            public boolean isForceRefresh() {
                return true;
            }
        };
    }

    private TrafficOnce trafficOnce(String ids, final TrafficData answer) {
        TrafficOnce once = new TrafficOnce(provider(ids), (from, routeIds, redraw, known, force, extra) -> {
            asked.add(from + " " + routeIds + " redraw=" + redraw + " force=" + force);
            return answer;
        });
        once.setTrafficCallback(answers::add);
        return once;
    }

    private void idleFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis && answers.isEmpty(); waited += 25) {
            shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneFetchAsksForTheRoutesTrafficAndHandsTheAnswerBack() throws Exception {
        TrafficData data = new TrafficData();
        RouteTraffic traffic = new RouteTraffic();
        traffic.routeId = 101L;
        data.routeTraffic.put(101L, traffic);

        trafficOnce("101,102", data).request(true, false, 0L, 0L);
        idleFor(5000);

        assertEquals(Collections.singletonList("TRAFFIC_FROM_ONCE 101,102 redraw=true force=true"), asked);
        assertEquals(1, answers.size());
        assertSame(data, answers.get(0));
    }

    @Test
    public void noRoutesAsksNothing() throws Exception {
        trafficOnce("0", new TrafficData()).request(false, false, 0L, 0L);
        idleFor(300);

        assertTrue(asked.isEmpty());
        assertTrue(answers.isEmpty());
    }
}
