package com.didi.drn.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStandIn;

import com.didi.drn.container.DRNActivity;
import com.didi.drn.core.DRNInstanceConfig;
import com.didi.drn.instancepool.DRNInstanceCacheManager;
import com.didi.drn.router.adapter.DRNRouter;
import com.didichuxing.pkg.download.OfflinePkgMgr;
import com.didichuxing.pkg.download.core.StorageProvider;
import com.didichuxing.pkg.download.pojo.ManifestBean;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.jvm.internal.Ref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A DRN page whose bundle is in a downloaded offline package ("rn") renders from the package, not the network. */
@RunWith(RobolectricTestRunner.class)
public class DRNOfflineBundleTest {

    private static final String OFFLINE_JS = "AppRegistry.registerComponent('OrderPage', () => OfflineOrderPage);";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DRNInstanceCacheManager.INSTANCE.clear();
        BackendStandIn.seed("/drn/order.bundle", "AppRegistry.registerComponent('OrderPage', () => OnlinePage);");
    }

    @After
    public void forgetSeeds() {
        BackendStandIn.reset();
    }

    @Test
    public void pageRendersFromOfflinePackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] zip = zip("order.bundle", OFFLINE_JS);
        BackendStandIn.seed("/pkgs/getUpdates", "{\"errno\":0,\"data\":{\"pkgs\":[{\"resource\":\"order\",\"type\":\"rn\","
                + "\"version\":\"3\",\"url\":\"https://offline-pkg.example/pkgs/order-3.zip\",\"md5\":\"" + md5(zip)
                + "\",\"module_name\":\"OrderPage\"}]}}");
        BackendStandIn.seedBytes("/pkgs/order-3.zip", zip);
        OfflinePkgMgr.getInstance().init(app);
        for (int i = 0; i < 250 && StorageProvider.INSTANCE.getStorage().manifest("order", "rn") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull("package not installed", StorageProvider.INSTANCE.getStorage().manifest("order", "rn"));

        assertTrue(DRNRouter.routeToDRNPageWithURL(app,
                "https://pages.example/drn/order.bundle?drn=1&drnPage=OrderPage&drnBundle=order", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        DRNActivity page = Robolectric.buildActivity(DRNActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && (page.getSurface() == null || !page.getSurface().isRunning()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("page did not render", page.getSurface());
        assertEquals("OrderPage", page.getSurface().getModuleName());
        assertTrue(page.getReactHost().getCurrentReactContext().getBundleSource().contains(OFFLINE_JS));
        assertEquals(0, BackendStandIn.requests("/drn/order.bundle").size());
    }

    @Test
    public void lookupKeepsTheConfiguredOrderWhenTheSecondManifestArrivesFirst() {
        List<String> urls = Arrays.asList("https://pages.example/drn/common.bundle", "https://pages.example/drn/order.bundle");
        DRNInstanceConfig[] found = new DRNInstanceConfig[1];
        Ref.ObjectRef<String> firstModuleName = new Ref.ObjectRef<>();
        firstModuleName.element = "";
        // the lookup's state as findOfflineBundle makes it; the manifests come back in reverse order
        FindBundleCoroutine lookup = new FindBundleCoroutine(new DRNInstanceConfig.Builder().setUrls(urls).build(),
                new ArrayList<>(), new AtomicBoolean(false), new DRNOfflineBundleProcessor.FindBundleListener() {
                    @Override
                    public void onSuccess(DRNInstanceConfig offlineConfig) {
                        found[0] = offlineConfig;
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }
                }, firstModuleName);
        new ManifestLoadListener(urls.get(1), lookup).success(new ManifestBean("order", "rn", "3", "/pkgs/rn/order", new ManifestBean.Config("OrderPage")), null);
        new ManifestLoadListener(urls.get(0), lookup).success(new ManifestBean("common", "rn", "1", "/pkgs/rn/common", new ManifestBean.Config("Common")), null);

        assertEquals("Common", found[0].getFirstModuleName());
        assertEquals(Arrays.asList("/pkgs/rn/common", "/pkgs/rn/order"), found[0].getUrls());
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
}
