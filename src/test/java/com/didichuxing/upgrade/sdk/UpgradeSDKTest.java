package com.didichuxing.upgrade.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import backend.BackendStandIn;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.other.upgrade.DriverUpgradeManager;
import com.peltelin.driver.other.upgrade.UpgradeManager;
import com.peltelin.driver.settings.SettingsActivity;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import dialog.DialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings page's update entry runs the upgrade SDK's check against the backend stand-in
 * (host from the start's UpgradeInitHelper), downloads the package it names and checks its md5.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeSDKTest {

    private static final byte[] APK = "not really an apk, but bytes to download".getBytes();

    private ActivityController<SettingsActivity> controller;

    @BeforeClass
    public static void backend() {
        BackendStandIn.start();
    }

    @Before
    public void setUp() {
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        UpgradeSDK.getInstance().release();
        UpgradeDownloadManager.getInstance().downloading = false;
        BackendStandIn.seed("/api/upgrade/cube", "{\"errno\":0,\"data\":{\"state\":1,\"interval\":0}}");
        BackendStandIn.seedBytes("/pkg/driver-9.9.9.apk", APK);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        DialogManager.getInstance().dismiss();
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private static void seedCheck(boolean hasUpdate, String md5) {
        BackendStandIn.seed("/api/upgrade/check", "{\"errno\":0,\"data\":{\"has_update\":" + hasUpdate
                + ",\"task_id\":7,\"version_id\":99,\"update_type\":1,\"version_name\":\"9.9.9\","
                + "\"desc\":\"Faster order dispatch\",\"host\":\"https://dl.example/pkg\","
                + "\"file_name\":\"driver-9.9.9.apk\",\"signature\":\"sig\","
                + "\"package_name\":\"com.peltelin.driver\",\"md5\":\"" + md5 + "\"}}");
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private SettingsActivity clickUpdate() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity page = controller.get();
        page.findViewById(R.id.app_update_layout).performClick();
        return page;
    }

    private static String savedApkPath(Context context) {
        return context.getSharedPreferences("upgrade_sdk", Context.MODE_PRIVATE)
                .getString("key_update_apk_old_path", "");
    }

    @Test
    public void manualCheckDownloadsAndChecksTheNewVersion() throws Exception {
        seedCheck(true, md5(APK));
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("upgrade_sdk", Context.MODE_PRIVATE).edit().clear().commit();

        clickUpdate();
        assertTrue(await(() -> DialogManager.getInstance().getUpgradeDialog() != null));
        String check = BackendStandIn.requests("/api/upgrade/check").get(0).body;
        assertTrue(check, check.contains("package_name=com.peltelin.driver"));
        assertTrue(check, check.contains("manual=1"));

        AlertDialog dialog = DialogManager.getInstance().getUpgradeDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> !savedApkPath(app).isEmpty()));

        File apk = new File(savedApkPath(app));
        assertTrue(Files.isRegularFile(apk.toPath()));
        assertEquals(md5(APK), md5(Files.readAllBytes(apk.toPath())));
        assertEquals(1, BackendStandIn.requests("/pkg/driver-9.9.9.apk").size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void packageWithAnotherMd5IsNotOfferedForInstall() throws Exception {
        seedCheck(true, md5("other bytes".getBytes()));
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("upgrade_sdk", Context.MODE_PRIVATE).edit().clear().commit();

        clickUpdate();
        assertTrue(await(() -> DialogManager.getInstance().getUpgradeDialog() != null));
        DialogManager.getInstance().getUpgradeDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> !BackendStandIn.requests("/pkg/driver-9.9.9.apk").isEmpty()
                && !UpgradeDownloadManager.getInstance().isDownloading()));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", savedApkPath(app));
    }

    @Test
    public void packageWithAnotherMd5IsDownloadedAgain() throws Exception {
        seedCheck(true, md5("other bytes".getBytes()));
        RuntimeEnvironment.getApplication().getSharedPreferences("upgrade_sdk", Context.MODE_PRIVATE).edit().clear().commit();
        UpgradeSDK.getInstance().retryCount = 0;

        clickUpdate();
        assertTrue(await(() -> DialogManager.getInstance().getUpgradeDialog() != null));
        DialogManager.getInstance().getUpgradeDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the failed check reaches the SDK as an error, which retries the download after its delay
        assertTrue(await(() -> UpgradeSDK.getInstance().retryCount == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UpgradeSDK.retryDelayMillis));
        assertTrue(await(() -> BackendStandIn.requests("/pkg/driver-9.9.9.apk").size() == 2));
    }

    @Test
    public void noNewVersionSaysSo() throws Exception {
        seedCheck(false, "");
        SettingsActivity page = clickUpdate();
        String tip = page.getString(R.string.no_need_upgrade_tips);
        assertTrue(await(() -> tip.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, DialogManager.getInstance().getUpgradeDialog());
        assertNotNull(BackendStandIn.requests("/api/upgrade/check").get(0));
    }

    @Test
    public void theDriverUpgradeToolChecksWhileTheAppsOwnPathIsOff() throws Exception {
        seedCheck(false, "");
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // as MainActivity does with the upgrade tool switched on
        UpgradeManager.getInstance().setEnabled(false);
        DriverUpgradeManager.getInstance().showUpgrade(true);
        UpgradeManager.getInstance().setEnabled(true);
        assertTrue(await(() -> !BackendStandIn.requests("/api/upgrade/check").isEmpty()));
    }
}
