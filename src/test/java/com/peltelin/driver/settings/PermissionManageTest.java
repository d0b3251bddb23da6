package com.peltelin.driver.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.peltelin.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The permission page shows the real grant state of each permission and leads to its system page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManageTest {

    // rows on SDK 35: location, background location, microphone, camera, float window, notifications
    private static final int ROW_CAMERA = 3;
    private static final int ROW_FLOAT_WINDOW = 4;

    private ActivityController<PermissionManageActivity> controller;

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PermissionManageActivity open() {
        controller = Robolectric.buildActivity(PermissionManageActivity.class).setup();
        return controller.get();
    }

    private static TextView status(PermissionManageActivity page, int row) {
        ViewGroup rows = page.findViewById(R.id.permissionItemsLayout);
        return rows.getChildAt(row).findViewById(R.id.statusView);
    }

    @Test
    public void rowsShowTheGrantState() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PermissionManageActivity page = open();
        assertEquals(6, ((ViewGroup) page.findViewById(R.id.permissionItemsLayout)).getChildCount());
        assertEquals(page.getString(R.string.closed_already), status(page, ROW_CAMERA).getText().toString());
        assertEquals(page.getString(R.string.opened_already), status(page, ROW_FLOAT_WINDOW).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().stop().restart().resume();
        assertEquals(page.getString(R.string.opened_already), status(page, ROW_CAMERA).getText().toString());
    }

    @Test
    public void statusLeadsToTheSystemPages() {
        PermissionManageActivity page = open();
        status(page, ROW_CAMERA).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(page).getNextStartedActivity().getAction());

        status(page, ROW_FLOAT_WINDOW).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
