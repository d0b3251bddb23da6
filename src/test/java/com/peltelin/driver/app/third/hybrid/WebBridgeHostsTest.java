package com.peltelin.driver.app.third.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didi.sdk.foundation.hybrid.view.HybridWebView;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The started program's web container answers the bridge calls of the app's own H5 pages only. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeHostsTest {

    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shareFrom(String url, long millis) throws InterruptedException {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(HybridFragment.KEY_URL, url);
        fragment.setArguments(args);
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        HybridWebView web = fragment.getWebView();
        ((JsCallHandler) shadowOf(web).getJavascriptInterface(JsCallHandler.JsCallHandlerAlias))
                .callWXShare("{\"share_title\":\"Invite\"}", "onShared");
        ShadowWebView shadow = shadowOf(web);
        long end = System.currentTimeMillis() + millis;
        while (shadow.getLastEvaluatedJavascript() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void theAppsOwnPageGetsABridgeAnswer() throws Exception {
        // WeChat is not installed: the page hears the share's failure
        assertEquals("javascript:onShared({\"result\":\"failed\",\"errCode\":1001});",
                shareFrom("https://page.hosted-platform.example/general/pages/auth-bank-realname/index.html", 5000));
    }

    @Test
    public void aPageOfAnotherHostGetsNone() throws Exception {
        assertNull(shareFrom("https://other.example/invite", 500));
    }
}
