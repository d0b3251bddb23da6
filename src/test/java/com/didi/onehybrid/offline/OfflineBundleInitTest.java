package com.didi.onehybrid.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.didi.onehybrid.business.preload.PreLoadRateModule;
import com.didi.onehybrid.business.preload.PreloadTask2;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;
import com.didi.sdk.foundation.hybrid.HybridPageFactory;
import com.didi.sdk.foundation.hybrid.view.HybridPage;
import com.didichuxing.pkg.download.core.DownloadMgr;
import com.didichuxing.pkg.download.core.StorageProvider;
import com.didichuxing.pkg.download.pojo.UpdateBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** A container web view sets up the offline bridge (OfflineBundleInit) and the preload callback pages call. */
@RunWith(RobolectricTestRunner.class)
public class OfflineBundleInitTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    @After
    public void forgetSeeds() {
        BackendStandIn.reset();
    }

    @Test
    public void pageAsksForItsOfflinePackage() throws Exception {
        FusionWebView webView = openPage();
        UpdateBean.PkgsBean pkg = new UpdateBean.PkgsBean();
        pkg.setResource("pages.example");
        pkg.setType("h5");
        pkg.setVersion("7");
        StorageProvider.INSTANCE.getStorage().save(pkg);
        assertTrue(new File(DownloadMgr.INSTANCE.localPath("pages.example", "h5")).mkdirs());

        ShadowWebView shadow = shadowOf(webView);
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadow.getJavascriptInterface(WebViewJavascriptBridge.JS_NAME);
        bridge.invoke("FKInternalModule", "getOfflinePkgInfo", "{\"resource\":\"pages.example\",\"type\":\"h5\"}", "cb7");
        String js = waitForCallback(shadow, "cb7");
        assertTrue(js, js.contains("\"errno\":0") && js.contains("\"version\":\"7\""));

        bridge.invoke("FKInternalModule", "getOfflinePkgInfo", "{\"resource\":\"none.example\"}", "cb8");
        js = waitForCallback(shadow, "cb8");
        assertTrue(js, js.contains("no offline package none.example"));
    }

    @Test
    public void preloadCallbackCachesResourceForThePage() throws Exception {
        FusionWebView webView = openPage();
        BackendStandIn.seed("/h5/preload-lib.js", "console.log('lib')");
        String script = BackendStandIn.start() + "/h5/preload-lib.js";

        PreLoadRateModule preload = (PreLoadRateModule) shadowOf(webView).getJavascriptInterface(FusionWebView.PRELOAD_JS_NAME);
        assertNotNull(preload);
        preload.onLoad("idle", script);
        for (int i = 0; i < 250 && !PreloadTask2.isCached(script); i++) {
            Thread.sleep(20);
        }
        assertTrue("not preloaded", PreloadTask2.isCached(script));
        preload.onLoad("idle", null);

        WebResourceResponse served = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, get(script));
        assertEquals("console.log('lib')", new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(1, BackendStandIn.requests("/h5/preload-lib.js").size());
    }

    private static FusionWebView openPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridPage page = HybridPageFactory.newInstance(BackendStandIn.start() + "/h5/index.html");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getWebView();
    }

    private static String waitForCallback(ShadowWebView shadow, String callbackId) throws InterruptedException {
        String js = "";
        for (int i = 0; i < 250 && (js == null || !js.contains(callbackId)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            js = shadow.getLastEvaluatedJavascript();
        }
        return js;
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
