package com.didichuxing.tracklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.didi.aoe.hundredtwentytwobffaxhlvg.EventTracker;
import com.didi.aoe.hundredtwentytwobffaxhlvg.TimeStat;
import com.didichuxing.mas.sdk.quality.report.ReportConfig;
import com.didichuxing.mas.sdk.quality.report.customevent.CustomEventSink;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.tracklib.component.hundredtwentytwotbrzim.TrackerFacade;
import com.didichuxing.tracklib.config.TrackerConfig;
import com.didichuxing.tracklib.hundredtwentytwotbrzim.TrackerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    static ITrackerContext app(AppSource source) {
        return new ITrackerContext() {
            @Override public AppSource getAppSource() { return source; }
            @Override public String getAppKey() { return "key-1"; }
            @Override public String getAppSecret() { return "secret-1"; }
        };
    }

    private static List<String> trackLines() {
        return ShadowLog.getLogsForTag("track").stream().map(l -> l.type + ":" + l.msg).collect(Collectors.toList());
    }

    @Test
    public void theStartedTrackerWritesEachCategoryWhileLoggingIsOn() {
        TrackerFacade.trackRisk("speeding");
        TrackerFacade.trackInterface("open");
        TrackerFacade.trackJolt("Brake", "onSensor", "hard");
        TrackerConfig.setLogEnabled(false);
        TrackerFacade.trackNetwork("lost");
        TrackerConfig.setLogEnabled(true);

        assertEquals("[" + Log.ERROR + ":speeding, " + Log.INFO + ":open, " + Log.INFO + ":Brake&&onSensor&&hard]",
                trackLines().toString());
    }

    @Test
    public void theDesignatedDriverAppWritesNothing() {
        TrackerFacade.logger = null;
        TrackerFacade.init(app(AppSource.DIDI_DESIGNATED_DRIVER));
        TrackerFacade.trackRisk("ignored");
        assertTrue(trackLines().isEmpty());

        TrackerSettings.init(app(AppSource.DIDI_DRIVER));
        TrackerSettings.init(new IEnvContext() {
            @Override public String getUrlKop() { return ""; }
            @Override public Map<String, String> getKopHeaders() { return Collections.singletonMap("h", "1"); }
        });
        assertEquals("key-1", TrackerSettings.getAppKey());
        assertEquals(TrackerSettings.safetyGatewayUrl, TrackerSettings.getGatewayUrl());
        assertEquals("1", TrackerSettings.getHeaders().get("h"));
    }

    @Test
    public void aoeTimingAndEventsAndQualityEventsAreRecorded() throws Exception {
        Omega.clearTrackedEvents();
        TimeStat stat = new TimeStat("infer");
        stat.start();
        Thread.sleep(5);
        long cost = stat.stop();
        assertTrue(cost >= 5);
        assertEquals(cost, stat.getAverageTime());
        assertTrue(ShadowLog.getLogsForTag("TimeStat").get(0).msg.startsWith("infer: total operation: 1"));

        EventTracker.trackEvent("aoe_event_init", "key_module_tag", "ocr");
        // an earlier test's background download may add its own event
        Event event = Omega.getTrackedEvents().stream()
                .filter(e -> "aoe_event_init".equals(e.getEventId())).findFirst().orElse(null);
        assertNotNull(event);
        assertEquals("ocr", event.getAttr("key_module_tag"));

        List<String> sunk = new ArrayList<>();
        ReportConfig.recordEvent("dropped", "no sink yet");
        ReportConfig.customEventSink = new CustomEventSink() {
            @Override public void recordEvent(String eventId, String label, String key, boolean isDev) { sunk.add(eventId + "/" + label + "/" + key + "/" + isDev); }
            @Override public void recordEvent(String eventId, String label) { sunk.add(eventId + "/" + label); }
        };
        ReportConfig.recordEvent("anr", "main", "k", true);
        ReportConfig.recordEvent("crash", "native");
        assertEquals("[anr/main/k/true, crash/native]", sunk.toString());
    }
}
