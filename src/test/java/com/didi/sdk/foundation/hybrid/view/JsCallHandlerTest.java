package com.didi.sdk.foundation.hybrid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.FusionConfig;
import com.didi.onehybrid.FusionEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

/**
 * A page of the web container calls the driver bridge (kfDriverAndroidJSBridge) to share to
 * WeChat; the share service's answer comes back to the page's callback function.
 */
@RunWith(RobolectricTestRunner.class)
public class JsCallHandlerTest {

    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() {
        FusionEngine.init(RuntimeEnvironment.getApplication(),
                new FusionConfig(FusionConfig.DEFAULT_MAX_CACHE_SIZE, Collections.singletonList("h5.example")));
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HybridWebView open(String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(HybridFragment.KEY_URL, url);
        fragment.setArguments(args);
        page.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment.getWebView();
    }

    private static String waitForJs(HybridWebView web, long millis) throws InterruptedException {
        ShadowWebView shadow = shadowOf(web);
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadow.getLastEvaluatedJavascript();
            if (js != null && js.contains("errCode\":1001")) {
                return js;
            }
            Thread.sleep(20);
        }
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void pageSharesToWeChatAndHearsTheAnswer() throws Exception {
        HybridWebView web = open("https://h5.example/invite");
        JsCallHandler bridge = (JsCallHandler) shadowOf(web).getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);

        bridge.share_weixin_appmsg("{\"share_title\":\"Invite\",\"share_content\":\"Drive with us\","
                + "\"share_url\":\"https://h5.example/invite\"}", "onShared");

        // WeChat is not installed: the share service reports the failure, which the page hears.
        assertEquals("javascript:onShared({\"result\":\"failed\",\"errCode\":1001});", waitForJs(web, 5000));
    }

    @Test
    public void pageOutsideTheWhiteHostsIsNotAnswered() throws Exception {
        HybridWebView web = open("https://other.example/invite");
        JsCallHandler bridge = (JsCallHandler) shadowOf(web).getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);

        bridge.callWXShare("{\"share_title\":\"Invite\"}", "onShared");

        assertNull(waitForJs(web, 500));
    }
}
