package com.didi.map.sug.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.map.sug.HostConfig;
import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.CityInfo;
import com.didi.map.sug.business.data.SugDriverInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLDecoder;

import backend.BackendStandIn;

/** The sug city list comes from the backend stand-in, online or offline path. */
@RunWith(RobolectricTestRunner.class)
public class CityListBusinessTest {

    private final CityInfo[] answer = new CityInfo[1];
    private final IOException[] failure = new IOException[1];

    private final ResultCallback<CityInfo> callback = new ResultCallback<CityInfo>() {
        @Override
        public void onSuccess(CityInfo value) {
            answer[0] = value;
        }

        @Override
        public void onFailure(IOException exception) {
            failure[0] = exception;
        }
    };

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        HostConfig.enableOnline();
    }

    @After
    public void tearDown() {
        HostConfig.enableOnline();
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && answer[0] == null && failure[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlineDriverGetsTheCityListWithTheirToken() throws Exception {
        BackendStandIn.seed("/biz-api/v1/driver/dGetCityList/index",
                "{\"errno\":0,\"errmsg\":\"ok\",\"cities\":[{\"cityid\":1,\"name\":\"北京\",\"pinyin\":\"beijing\"},"
                        + "{\"cityid\":4,\"name\":\"上海\",\"pinyin\":\"shanghai\"}]}");
        Context context = RuntimeEnvironment.getApplication();
        SugDriverInfo driver = new SugDriverInfo();
        driver.token = "tok-9";
        driver.companyId = "c1";

        new CityListBusiness(context).getCityList(1, driver, callback);
        await();

        assertNotNull(answer[0]);
        assertEquals(2, answer[0].cities.size());
        assertEquals("上海", answer[0].cities.get(1).name);
        String sent = URLDecoder.decode(BackendStandIn.requests("/dGetCityList/index").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("tok-9"));
        assertTrue(sent, sent.contains("android"));
    }

    @Test
    public void offlineUsesGetCitiesAndReportsAFailedAnswer() throws Exception {
        HostConfig.disableOnline();
        BackendStandIn.seed("/api/v2/getCities", 500, "{}");

        new CityListBusiness(RuntimeEnvironment.getApplication()).getCityList(1, null, callback);
        await();

        assertNotNull(failure[0]);
        assertEquals(1, BackendStandIn.requests("/api/v2/getCities").size());
    }
}
