package com.didichuxing.pkg.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.HybridPageFactory;
import com.didi.sdk.foundation.hybrid.view.HybridPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** A web page opened in the app brings the offline packages up to date; the page then reads the package's files. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePkgDownloadTest {

    private static final String PAGE = "https://pages.example/driver/index.html";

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
    public void openedPageDownloadsPackageAndServesItsFiles() throws Exception {
        byte[] zip = zip("driver/index.html", "<html>from package</html>");
        seedUpdate(md5(zip));
        BackendStandIn.seedBytes("/pkgs/pages-2.zip", zip);

        FusionWebView webView = openPage();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        File file = waitForOffline();
        assertNotNull("package not installed", file);
        assertEquals(1, BackendStandIn.requests("/pkgs/getUpdates").size());

        WebResourceResponse served = client.shouldInterceptRequest(webView, get(PAGE + "?from=home"));
        assertEquals("offline", served.getResponseHeaders().get("fusion_source"));
        assertEquals("<html>from package</html>", new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void packageWithWrongMd5IsNotInstalled() throws Exception {
        byte[] zip = zip("driver/index.html", "<html>tampered</html>");
        seedUpdate("00000000000000000000000000000000");
        BackendStandIn.seedBytes("/pkgs/pages-2.zip", zip);

        openPage();
        for (int i = 0; i < 250 && BackendStandIn.requests("/pkgs/pages-2.zip").isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertEquals(1, BackendStandIn.requests("/pkgs/pages-2.zip").size());
        assertNull(OfflinePkgMgr.getInstance().getPkgOfflineFile(PAGE));
    }

    private FusionWebView openPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridPage page = HybridPageFactory.newInstance(BackendStandIn.start() + "/h5/index.html");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getWebView();
    }

    private static void seedUpdate(String md5) {
        BackendStandIn.seed("/pkgs/getUpdates", "{\"errno\":0,\"data\":{\"pkgs\":[{\"resource\":\"pages.example\","
                + "\"type\":\"h5\",\"version\":\"2\",\"url\":\"https://offline-pkg.example/pkgs/pages-2.zip\","
                + "\"md5\":\"" + md5 + "\"}]}}");
    }

    private static File waitForOffline() throws InterruptedException {
        File file = null;
        for (int i = 0; i < 250 && file == null; i++) {
            Thread.sleep(20);
            file = OfflinePkgMgr.getInstance().getPkgOfflineFile(PAGE);
        }
        return file;
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(name));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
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
