package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.foundation.permission.model.CameraPermission;
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene asks PermissionManager for the camera: granted at once when the system has it, else the
 * system request is made on the page and its answer reaches the caller; a denial is remembered and
 * the go-to-settings dialog is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private ActivityController<FragmentActivity> page;

    private final PermissionServiceProvider.RequestCallback callback = new PermissionServiceProvider.RequestCallback() {
        @Override
        public void onGranted(PermissionServiceProvider.Permission permission) {
            answers.add("granted:" + permission.getScene());
        }

        @Override
        public void onDenied(PermissionServiceProvider.Permission permission) {
            answers.add("denied:" + permission.getScene());
        }
    };

    @Before
    public void setUp() {
        ActivityStackHelper.getInstance().getCurrentActivity();
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        PermissionManager.INSTANCE.getStorage().clear();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
    }

    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(page.get()).getLastRequestedPermission();
        page.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedCameraAnswersAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionServiceProvider.Permission scan = CameraPermission.get().getOnScanCode();

        PermissionManager.requestPermission(scan, callback);

        assertEquals("[granted:" + CameraPermission.SCENE_SCAN_CODE + "]", answers.toString());
        assertTrue(PermissionManager.checkPermissionSync(scan));
    }

    @Test
    public void systemRequestGrantedReachesTheCaller() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PermissionServiceProvider.Permission scan = CameraPermission.get().getOnScanCode();

        PermissionManager.requestPermission(scan, callback);
        assertEquals("[]", answers.toString());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);

        assertEquals("[granted:" + CameraPermission.SCENE_SCAN_CODE + "]", answers.toString());
    }

    @Test
    public void deniedRequestIsRememberedAndTheDialogLetsTheDriverDecline() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PermissionServiceProvider.Permission scan = CameraPermission.get().getOnScanCode();

        PermissionManager.requestPermission(scan, callback);
        answer(PackageManager.PERMISSION_DENIED);

        assertTrue(PermissionManager.isPermissionHasDenied(scan));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[denied:" + CameraPermission.SCENE_SCAN_CODE + "]", answers.toString());
    }

    @Test
    public void phoneInfoRequestShowsTheTipsCardUntilGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionServiceProvider.Permission phone = PhoneInfoPermission.get().getOnH5Take();

        PhoneInfoPermission.get().requestPermission(page.get(), phone, callback);
        View card = page.get().getWindow().getDecorView().findViewById(R.id.permissionTips);
        assertTrue(card != null && card.isShown());
        assertEquals("设备权限使用说明", ((TextView) card.findViewById(R.id.permissionTipsTitleView)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(null, page.get().getWindow().getDecorView().findViewById(R.id.permissionTips));
        assertEquals("[granted:" + PhoneInfoPermission.H5_TAKE + "]", answers.toString());
    }
}
