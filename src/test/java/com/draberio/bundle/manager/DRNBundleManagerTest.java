package com.draberio.bundle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStandIn;

import com.didi.drn.container.DRNActivity;
import com.didi.drn.datamodel.DRNInstanceState;
import com.didi.drn.download.pkg.BundleDownloadManager;
import com.didi.drn.instancepool.DRNInstanceCacheManager;
import com.didi.drn.router.adapter.DRNRouter;
import com.didi.drn.bundle.manager.BundleSDKParamsImpl;
import com.didi.drn.core.BundleManagementModuleConfig;
import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.DRNManager;
import com.draberio.bundle.manager.core.GetBundleStatus;
import com.draberio.bundle.manager.model.DRNBundleResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** DRN's bundle manager fetches a bundle from the bundle service, checks and unpacks it, and a DRN page renders it. */
@RunWith(RobolectricTestRunner.class)
public class DRNBundleManagerTest {

    private static final String JS = "AppRegistry.registerComponent('WalletPage', () => WalletPage);";
    private static final String META = "{\"name\":\"wallet\",\"version\":\"1.0.2\","
            + "\"modules\":[{\"name\":\"WalletPage\",\"path\":\"index.android.bundle\"}],\"assets\":[],\"subModules\":[]}";

    private Application app;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DRNInstanceCacheManager.INSTANCE.clear();
        app = RuntimeEnvironment.getApplication();
        // the app's DRN init (DriverApplication -> DRNInitHelper) reads the common params on each request
        AppInfo.getInstance().setToken("tk-1");
        assertTrue(DRNManager.getInstance().isInit());
    }

    @After
    public void forgetSeeds() {
        BackendStandIn.reset();
        AppInfo.getInstance().setToken("");
    }

    @Test
    public void drnPageRendersBundleDownloadedByBundleManager() throws Exception {
        byte[] zip = zip(META, JS);
        seedBundle(zip, md5(zip));

        assertTrue(DRNRouter.routeToDRNPageWithURL(app,
                "https://pages.example/drn/wallet?drn=1&drnPage=WalletPage&drnBundle=wallet&isNewBundleManager=1", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        DRNActivity page = Robolectric.buildActivity(DRNActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && (page.getSurface() == null || !page.getSurface().isRunning()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("page did not render", page.getSurface());
        assertEquals(DRNInstanceState.READY, page.getCurEngineState());
        assertTrue(page.getReactHost().getCurrentReactContext().getBundleSource().contains(JS));
        assertTrue(BackendStandIn.requests("/bundle/api/single/query").get(0).body.contains("tk-1"));
        assertEquals(1, BackendStandIn.requests("/drn/wallet@1.0.2.zip").size());
        assertTrue(new File(BundleDownloadManager.INSTANCE.getDRNBundlesPath(app), "wallet/1.0.2/meta.json").isFile());

        // the bundle is held now: asking again answers from the device without a second download
        DRNBundleResult again = getBundle("wallet");
        assertEquals(GetBundleStatus.Success.value(), again.getStatus());
        assertTrue(again.getResult().getModules().get(0).getPath().endsWith("wallet/1.0.2/index.android.bundle"));
        assertEquals(1, BackendStandIn.requests("/drn/wallet@1.0.2.zip").size());
    }

    @Test
    public void zipWithWrongMd5IsNotUnpacked() throws Exception {
        byte[] zip = zip(META, JS);
        seedBundle(zip, "0123456789abcdef0123456789abcdef");
        DRNBundleResult result = getBundle("wallet");
        assertEquals(GetBundleStatus.DownloadFailed.value(), result.getStatus());
        assertTrue(result.getMessage().contains("MD5"));
        assertFalse(new File(BundleDownloadManager.INSTANCE.getDRNBundlesPath(app), "wallet").exists());
    }

    @Test
    public void unknownOrUnnamedBundleIsRefused() throws Exception {
        assertEquals(GetBundleStatus.MissParams.value(), getBundle("").getStatus());
        BackendStandIn.seed("/bundle/api/single/query", "{\"code\":404,\"message\":\"no such bundle\"}");
        DRNBundleResult result = getBundle("gone");
        assertEquals(GetBundleStatus.SingleQueryApiFailed.value(), result.getStatus());
        assertTrue(result.getMessage().contains("no such bundle"));
    }


    @Test
    public void pollingDownloadsTheVersionsTheBatchQueryRecommends() throws Exception {
        byte[] zip = zip(META.replace("1.0.2", "1.0.3"), JS);
        BackendStandIn.seed("/bundle/api/batch/query", "{\"code\":0,\"data\":{\"bundles\":[{\"recommend\":"
                + "{\"name\":\"wallet\",\"version\":\"1.0.3\",\"url\":\"https://cdn.example/drn/wallet@1.0.3.zip\","
                + "\"md5\":\"" + md5(zip) + "\"}}]}}");
        BackendStandIn.seedBytes("/drn/wallet@1.0.3.zip", zip);
        // the bundle manager's start polls the batch query at once
        DRNBundleManager.INSTANCE.init(app, new BundleSDKParamsImpl(
                new BundleManagementModuleConfig(() -> ApiConfig.getInstance().getCommonParams())));

        File meta = new File(BundleDownloadManager.INSTANCE.getDRNBundlesPath(app), "wallet/1.0.3/meta.json");
        for (int i = 0; i < 500 && !meta.isFile(); i++) {
            Thread.sleep(20);
        }
        assertTrue(meta.isFile());
        assertTrue(BackendStandIn.requests("/bundle/api/batch/query").stream().anyMatch(r -> r.body.contains("tk-1")));
        // the held version answers at once; then the service is asked for a newer one
        assertTrue(BackendStandIn.requests("/bundle/api/single/query").isEmpty());
        DRNBundleResult held = getBundle("wallet");
        assertEquals(GetBundleStatus.Success.value(), held.getStatus());
        assertEquals("1.0.3", held.getResult().getVersion());
        for (int i = 0; i < 500 && BackendStandIn.requests("/bundle/api/single/query").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(BackendStandIn.requests("/bundle/api/single/query").get(0).body.contains("\"bundleName\":\"wallet\""));
    }

    private DRNBundleResult getBundle(String name) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DRNBundleResult> answer = new AtomicReference<>();
        DRNBundleManager.INSTANCE.getBundle(name, r -> {
            answer.set(r);
            done.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer.get();
    }

    private static void seedBundle(byte[] zip, String md5) {
        BackendStandIn.seed("/bundle/api/single/query", "{\"code\":0,\"data\":{\"name\":\"wallet\",\"version\":\"1.0.2\","
                + "\"url\":\"https://cdn.example/drn/wallet@1.0.2.zip\",\"md5\":\"" + md5 + "\"}}");
        BackendStandIn.seedBytes("/drn/wallet@1.0.2.zip", zip);
    }

    private static byte[] zip(String meta, String js) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("meta.json"));
            z.write(meta.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            z.putNextEntry(new ZipEntry("index.android.bundle"));
            z.write(js.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
