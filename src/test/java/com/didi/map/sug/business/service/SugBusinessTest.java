package com.didi.map.sug.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.sug.HostConfig;
import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.SugDriverInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLDecoder;

import backend.BackendStandIn;

/** A text search asks the poi host's /mapapi/textsearch on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SugBusinessTest {

    private final QueryAddress[] answer = new QueryAddress[1];
    private final IOException[] failure = new IOException[1];

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        HostConfig.enableOnline();
    }

    @Test
    public void searchFetchesSuggestionsForTheQuery() throws Exception {
        BackendStandIn.seed("/mapapi/textsearch",
                "{\"errno\":0,\"errmsg\":\"ok\",\"result\":[{\"base_info\":{\"poi_id\":\"p1\",\"displayname\":\"西二旗站\"}}]}");
        SugDriverInfo driver = new SugDriverInfo();
        driver.token = "tok-s";

        SugBusiness sug = new SugBusinessImpl(RuntimeEnvironment.getApplication());
        sug.search(RuntimeEnvironment.getApplication(), driver, "西二旗", 260, new ResultCallback<QueryAddress>() {
            @Override
            public void onSuccess(QueryAddress value) {
                answer[0] = value;
            }

            @Override
            public void onFailure(IOException exception) {
                failure[0] = exception;
            }
        });
        for (int i = 0; i < 200 && answer[0] == null && failure[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(answer[0]);
        assertEquals(1, answer[0].result.size());
        assertEquals("p1", answer[0].result.get(0).base_info.poi_id);
        String sent = URLDecoder.decode(BackendStandIn.requests("/mapapi/textsearch").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("西二旗"));
        assertTrue(sent, sent.contains("tok-s"));
    }
}
