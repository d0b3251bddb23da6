package com.didichuxing.carface.http;

import static org.junit.Assert.assertEquals;

import com.didichuxing.carface.CarfaceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The car-face gateway URLs follow the configured host: custom when enabled, else the default. */
@RunWith(RobolectricTestRunner.class)
public class CarfaceUrlsTest {

    @Before
    public void setUp() {
        CarfaceConfig.setCustomUrl(false, null);
        CarfaceConfig.setDefaultUrl(null);
    }

    @Test
    public void apiUrlsUseTheDefaultGateway() {
        CarfaceConfig.setDefaultUrl("http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/sec/risk-gateway/common/dd_carface_guide?apiVersion=1.0.0&appKey=YOUR_APP_KEY",
                CarfaceUrls.buildApiUrl("dd_carface_guide"));
        assertEquals("http://127.0.0.1:8080/sec/risk-gateway/common/dd_carface_report_sdk_data?apiVersion=1.0.0&appKey=YOUR_APP_KEY",
                CarfaceUrls.getReportSdkDataUrl());
    }

    @Test
    public void customGatewayWinsOnlyWhenEnabled() {
        CarfaceConfig.setDefaultUrl("http://default.test/");
        CarfaceConfig.setCustomUrl(false, "http://custom.test");
        assertEquals("http://default.test/sec/risk-gateway/common/", CarfaceUrls.getBaseUrl());
        CarfaceConfig.setCustomUrl(true, "http://custom.test");
        assertEquals("http://custom.test/sec/risk-gateway/common/x", CarfaceUrls.getUrl("x"));
    }

    @Test
    public void withoutConfigTheBuiltInGatewayIsUsed() {
        assertEquals("https://gateway.example/sec/risk-gateway/common/", CarfaceUrls.getBaseUrl());
    }
}
