package com.didiglobal.watermark.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import store.WatermarkStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatermarkInterceptorTest {

    @Test
    public void requestsGoToTheConfiguredWatermarkUrlOnlyWhileOneIsSet() throws Exception {
        BackendStandIn.reset();
        String base = BackendStandIn.start();
        BackendStandIn.seed("/watermark/image", "{\"img\":\"w\"}");
        BackendStandIn.seed("/watermark/old", "{\"img\":\"old\"}");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new WatermarkInterceptor()).build();
        Request request = new Request.Builder().url(base + "/watermark/old").build();

        WatermarkStore.setCurrentConfig(new WatermarkStore.Config(base + "/watermark/image"));
        try (Response response = client.newCall(request).execute()) {
            assertEquals("{\"img\":\"w\"}", response.body().string());
        }
        WatermarkStore.setCurrentConfig(null);
        try (Response response = client.newCall(request).execute()) {
            assertEquals("{\"img\":\"old\"}", response.body().string());
        }
        assertEquals(1, BackendStandIn.requests("/watermark/image").size());
        assertEquals(1, BackendStandIn.requests("/watermark/old").size());
    }
}
