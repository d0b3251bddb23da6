package com.didi.sdk.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.BusinessConfigs;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner;
import com.squareup.wire.Wire;

import backend.BackendStandIn;
import configpush.ConfigPushCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BizServerConfigTest {

    private static final String PATH = "/dGetConfig/index";

    private final List<ConfigServiceProvider.ServerConfig> changes = new ArrayList<>();
    private final ConfigServiceProvider.ServerConfig.ServerConfigListener listener = changes::add;
    private ConfigServiceProvider service;

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }

            @Override
            public String getDefaultBaseUrl() {
                return base + "/";
            }
        });
        service = BusinessConfigs.getInstance().getConfigService();
        service.registerListener(listener);
    }

    @After
    public void tearDown() {
        service.unregisterListener(listener);
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    @Test
    public void configPushFetchesTheServerConfigAndDmcFetchesItAgain() throws Exception {
        assertTrue(service instanceof ConfigServiceProviderImpl);
        BackendStandIn.seed(PATH, "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"service_link\":\"https://help.example/\","
                + "\"polling_check_config\":60,\"listen_check_v2\":0,\"https_url\":{\"rules\":\"https://rules.example/\",\"n\":3},"
                + "\"screenshot_share\":{}}}");

        assertEquals(1, ConfigPushCenter.deliver(22, "{}"));

        assertTrue("the pushed refresh fetched the config", await(() -> changes.size() == 1));
        // the app's own start-up fetch may reach the stand-in late: look for the pushed one
        assertTrue("the fetch carries the app type", BackendStandIn.requests(PATH).stream()
                .anyMatch(sent -> (sent.body + "&" + sent.query).contains("apptype=2")));
        ConfigServiceProvider.ServerConfig config = BusinessConfigs.getInstance().getServerConfig();
        assertEquals("https://help.example/", config.getServiceLink());
        assertEquals(60_000L, config.getPollingCheckConfigInterval());
        assertEquals(false, config.isListenCheckEnabled());
        assertEquals("https://rules.example/", config.getConfigValue("rules"));
        assertNull("only string entries of https_url count", config.getConfigValue("n"));
        assertNotNull("the declared ScreenshotShareConfigListener stored the screenshot-share entry",
                ConfigManager.getInstance().getScreenshotShare());

        // A DMC message of business 22 fetches it again through ConfigDmcHandler.
        BackendStandIn.seed(PATH, "{\"errno\":0,\"data\":{\"service_link\":\"https://help2.example/\"}}");
        UnifyReq req = new UnifyReq.Builder().id(9001).business_id(22).msg_type("config_update").msg_body("{}").build();
        new DmcDiPushListenerInner().onReceived(new Wire(), req);

        assertTrue("the DMC message fetched the config again", await(() -> changes.size() == 2));
        assertEquals("https://help2.example/", config.getServiceLink());
        assertEquals("a missing polling value falls back to 30 minutes", 1_800_000L, config.getPollingCheckConfigInterval());
        assertNull("a config without the entry clears it", ConfigManager.getInstance().getScreenshotShare());
    }

    @Test
    public void failedAnswerKeepsTheLastConfig() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":0,\"data\":{\"wechat_id\":\"wx-1\"}}");
        boolean[] result = new boolean[2];
        service.getServerConfig().refresh(ok -> { result[0] = true; result[1] = ok; });
        assertTrue(await(() -> result[0]));
        assertTrue(result[1]);

        BackendStandIn.seed(PATH, "{\"errno\":500,\"errmsg\":\"busy\"}");
        result[0] = false;
        service.getServerConfig().update(ok -> { result[0] = true; result[1] = ok; });
        assertTrue(await(() -> result[0]));
        assertEquals(false, result[1]);
        assertEquals("wx-1", service.getServerConfig().getWechatId());
    }
}
