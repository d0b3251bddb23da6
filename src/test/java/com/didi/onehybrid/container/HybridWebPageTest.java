package com.didi.onehybrid.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import backend.BackendStandIn;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.sdk.foundation.hybrid.view.HybridPage;
import com.peltelin.driver.home.main.MainActivity;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.HybridPageFactory;
import com.didichuxing.pkg.download.OfflinePkgMgr;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/** The registration web page that the home screen opens, with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class HybridWebPageTest {

    private static final String REG_URL = "https://reg.example/driver/register";

    /** A page's module as a business registers one. */
    public static class EchoModule extends BaseHybridModule {
        public EchoModule(HybridableContainer container) {
            super(container);
        }

        @JsInterface(value = "whereAmI")
        public void whereAmI(JSONObject params, CallbackFunction callback) throws Exception {
            callback.onCallBack(new JSONObject()
                    .put("activity", mHybridContainer.getActivity().getClass().getSimpleName())
                    .put("asked", params.optString("q")));
        }
    }

    @Before
    public void setUp() {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/dIndexMenu/index", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"driver_info\":"
                + "{\"reg_status\":0,\"biz_status\":0,\"title_img_url\":\"\",\"reg_url\":\"" + REG_URL + "\"},"
                + "\"data_info\":[],\"quick_links\":[],\"banner_info\":[]}}");
        FusionEngine.registerModule("EchoModule", EchoModule.class);
    }

    /** Seeds of this class must not answer other test classes of the run. */
    @After
    public void forgetSeeds() {
        BackendStandIn.reset();
    }

    @Test
    public void unregisteredDriverGetsRegistrationPageWithBridge() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class, launch).setup().visible();
        MainActivity activity = home.get();
        HybridPage page = null;
        for (int i = 0; i < 250 && page == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HybridPage && ((HybridPage) f).getWebView() != null) page = (HybridPage) f;
            }
        }
        assertNotNull("no web page shown", page);
        FusionWebView webView = page.getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(REG_URL, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertSame(activity, webView.getActivity());

        WebViewJavascriptBridge bridge =
                (WebViewJavascriptBridge) shadow.getJavascriptInterface(WebViewJavascriptBridge.JS_NAME);
        assertNotNull(bridge);
        bridge.invoke("EchoModule", "whereAmI", "{\"q\":\"reg\"}", "cb1");
        ShadowLooper.idleMainLooper();
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("FusionBridge.callback(\"cb1\","));
        assertTrue(js, js.contains("\"activity\":\"MainActivity\"") && js.contains("\"asked\":\"reg\""));

        bridge.invoke("EchoModule", "noSuchMethod", "{}", "cb2");
        ShadowLooper.idleMainLooper();
        assertTrue(shadow.getLastEvaluatedJavascript(), shadow.getLastEvaluatedJavascript().contains("\"errno\":404"));
        home.pause().stop().destroy();
    }

    @Test
    public void pageResourcesComeFromOfflinePackageAndMemoryCache() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridPage page = HybridPageFactory.newInstance(BackendStandIn.start() + "/h5/index.html");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        FusionWebView webView = page.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // a static script: fetched once, then served from memory
        BackendStandIn.seed("/h5/app.js", "console.log('app')");
        String script = BackendStandIn.start() + "/h5/app.js?v=3";
        WebResourceResponse first = client.shouldInterceptRequest(webView, get(script));
        WebResourceResponse second = client.shouldInterceptRequest(webView, get(script));
        assertEquals("application/javascript", first.getMimeType());
        assertEquals("console.log('app')", new String(read(second), StandardCharsets.UTF_8));
        assertEquals(1, BackendStandIn.requests("/h5/app.js").size());

        // a page of an offline package is served without the network
        File offline = new File(OfflinePkgMgr.getInstance().getPkgRoot(), "pages.example/driver/index.html");
        offline.getParentFile().mkdirs();
        Files.write(offline.toPath(), "<html>offline</html>".getBytes(StandardCharsets.UTF_8));
        WebResourceResponse page2 = client.shouldInterceptRequest(webView, get("https://pages.example/driver/index.html?from=home"));
        assertEquals("offline", page2.getResponseHeaders().get("fusion_source"));
        assertEquals("<html>offline</html>", new String(read(page2), StandardCharsets.UTF_8));

        // neither cached nor offline nor static: the web view loads it itself
        assertEquals(null, client.shouldInterceptRequest(webView, get("https://pages.example/api/orders")));
    }

    private static byte[] read(WebResourceResponse response) throws Exception {
        return response.getData().readAllBytes();
    }

    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
