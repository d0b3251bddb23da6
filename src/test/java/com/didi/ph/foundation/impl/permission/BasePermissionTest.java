package com.didi.ph.foundation.impl.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.didi.ph.foundation.impl.utils.blankj.PermissionActivity;
import com.didi.sdk.tools.utils.ktx.AppContextKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePermissionTest {
    private Application app;
    private final List<String> results = new ArrayList<>();

    /** A feature that needs the camera. */
    static class CameraPermission extends BasePermission {
        void ask(Application app, List<String> results) {
            requestPermission(app, () -> results.add("granted"), () -> results.add("denied"), Manifest.permission.CAMERA);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextKt.setupAppContext(app);
    }

    private PermissionActivity askingScreen() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, started);
        return controller.setup().get();
    }

    @Test
    public void aGrantedPermissionNeedsNoQuestion() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        new CameraPermission().ask(app, results);

        assertEquals("[granted]", results.toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSystemIsAskedAndItsAnswerReachesTheFeature() {
        new CameraPermission().ask(app, results);
        PermissionActivity screen = askingScreen();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("[granted]", results.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalAfterTheRationaleIsReportedAsDenied() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        new CameraPermission().ask(app, results);
        PermissionActivity screen = askingScreen();
        // The rationale asked again at once, so the system was asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("[denied]", results.toString());
    }
}
