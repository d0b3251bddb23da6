package com.didichuxing.diface.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.diface.gauze.report.ReportManager;
import com.didichuxing.foundation.net.rpc.http.HttpRequest;
import com.didichuxing.foundation.net.rpc.http.HttpResponse;
import com.didichuxing.foundation.rpc.Interceptor;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Face requests that skip the security gateway's environment marker are reported, and always sent on unchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityCheckWsgenvInterceptorTest {

    private final List<HttpRequest> sent = new ArrayList<>();

    @Before
    public void setUp() {
        Omega.clearTrackedEvents();
    }

    private void send(String url) throws Exception {
        final HttpRequest request = new HttpRequest(url, "POST", new HashMap<>(), new byte[0], "application/json");
        new SecurityCheckWsgenvInterceptor().interceptHttp(new Interceptor.Chain<HttpRequest, HttpResponse>() {
            @Override
            public HttpRequest request() {
                return request;
            }

            @Override
            public HttpResponse proceed(HttpRequest r) {
                sent.add(r);
                return new HttpResponse(r, 200, null);
            }
        });
        assertSame(request, sent.get(sent.size() - 1));
    }

    private List<Event> events(String id) {
        List<Event> out = new ArrayList<>();
        for (Event e : Omega.getTrackedEvents()) if (id.equals(e.getEventId())) out.add(e);
        return out;
    }

    @Test
    public void requestWithoutTheMarkerIsReportedByItsName() throws Exception {
        send("https://gateway.example/sec/risk-gateway/common/dd_face_guide?apiVersion=1.0.0");
        send("https://gateway.example/sec/risk-gateway/common/dd_face_mask_detect?apiVersion=1.0.0");
        send("https://gateway.example/sec/risk-gateway/common/dd_face_compare?wsgenv=abc");

        List<Event> face = events(DiFaceCore.EVENT_ID);
        assertEquals(1, face.size());
        assertEquals("3001", face.get(0).getAttr("eventid"));
        assertEquals("dd_face_guide", face.get(0).getAttr("collectUrl"));
        List<Event> mask = events(ReportManager.EVENT_ID);
        assertEquals(1, mask.size());
        assertEquals("dd_face_mask_detect", mask.get(0).getAttr("collectUrl"));
        assertEquals(3, sent.size());
    }

    @Test
    public void requestWithoutQueryIsSentUnreported() throws Exception {
        send("https://gateway.example/sec/risk-gateway/common/dd_face_guide");
        assertTrue(events(DiFaceCore.EVENT_ID).isEmpty() && events(ReportManager.EVENT_ID).isEmpty());
        assertEquals(1, sent.size());
    }
}
