package com.peltelin.driver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.peltelin.driver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The about page and the debug entrance it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AboutEntranceTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        ConfigManager.getInstance().setConfig(new ConfigManager.Config());
        AppInfo.getInstance().setDebug(false);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        AppInfo.getInstance().setDebug(null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void serviceRowFollowsTheConfiguredLink() {
        AboutActivity page = open(AboutActivity.class, null);
        assertEquals(View.GONE, page.findViewById(R.id.service_item_layout).getVisibility());

        ConfigManager.Config config = new ConfigManager.Config();
        config.httpsUrl = new HashMap<>();
        config.httpsUrl.put("serv_standard_url", "https://h5.example/standard");
        ConfigManager.getInstance().setConfig(config);
        page = open(AboutActivity.class, null);
        View row = page.findViewById(R.id.service_item_layout);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals("https://h5.example/standard", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoOpensTheDebugEntranceOnlyInDebugBuilds() {
        AboutActivity release = open(AboutActivity.class, null);
        assertFalse(release.findViewById(R.id.logo_img).performClick());

        AppInfo.getInstance().setDebug(true);
        AboutActivity debug = open(AboutActivity.class, null);
        assertTrue(debug.findViewById(R.id.logo_img).performClick());
        Intent entrance = shadowOf(debug).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), entrance.getComponent().getClassName());
        assertEquals("", entrance.getStringExtra(EntranceActivity.H5_ENTRANCE_URL));
    }

    @Test
    public void h5EntranceOpensTheGivenPageOrTheTestPage() {
        EntranceActivity page = open(EntranceActivity.class, null);
        page.findViewById(R.id.entrance_h5entrance_item).performClick();
        assertEquals("http://h5test.platform.example/driver-recruitment-state/index.html",
                shadowOf(page).getNextStartedActivity().getDataString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntranceActivity.class)
                .putExtra(EntranceActivity.H5_ENTRANCE_URL, "https://h5.example/entrance");
        page = open(EntranceActivity.class, intent);
        page.findViewById(R.id.entrance_h5entrance_notitlebar).performClick();
        assertEquals("https://h5.example/entrance", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void hotpatchItemTellsWhetherAPatchWaits() throws Exception {
        EntranceActivity page = open(EntranceActivity.class, null);
        File dir = PatchManager.getPendingPatchDir(page);
        File patch = new File(dir, "patch.jar");
        patch.delete();

        page.findViewById(R.id.entrance_hotpatch_item).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.entrance_hotpatch_none), ShadowToast.getTextOfLatestToast());

        assertTrue(dir.mkdirs() || dir.isDirectory());
        assertTrue(patch.createNewFile());
        page.findViewById(R.id.entrance_hotpatch_item).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.entrance_hotpatch_pending), ShadowToast.getTextOfLatestToast());
        patch.delete();
    }

    @Test
    public void channelItemShowsThePackagesChannel() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "ch-7");
        info.applicationInfo.metaData = meta;

        EntranceActivity page = open(EntranceActivity.class, null);
        page.findViewById(R.id.entrance_channelid_item).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.entrance_channel_id, "ch-7"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushItemTellsTheConnectionState() {
        com.didi.sdk.tpush.contrl.TPushManager.getInstance().stopPush();
        EntranceActivity page = open(EntranceActivity.class, null);
        page.findViewById(R.id.entrance_push).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.entrance_push_disconnected), ShadowToast.getTextOfLatestToast());
    }

    @Test(expected = IllegalStateException.class)
    public void mockExceptionItemThrows() {
        EntranceActivity page = open(EntranceActivity.class, null);
        page.findViewById(R.id.entrance_mock_exception_item).performClick();
    }

    @Test
    public void settingsLongPressOnAboutOpensTheDebugPageInDebugBuilds() {
        AppInfo.getInstance().setDebug(true);
        SettingsActivity page = open(SettingsActivity.class, null);
        assertTrue(page.findViewById(R.id.about_layout).performLongClick());
        Intent debug = shadowOf(page).getNextStartedActivity();
        assertEquals("com.didi.sdk.onehotpatch.debug", debug.getAction());
        assertEquals(page.getPackageName(), debug.getPackage());
        assertNull(debug.getComponent());
    }
}
