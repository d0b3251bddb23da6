package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.foundation.permission.model.LocationPermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page asks PermissionManager for the location permission: the system request is made, a
 * grant with the phone's location service on reaches the caller, a grant with the service off asks
 * the driver to turn it on, and a denial is remembered and shows the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private ActivityController<FragmentActivity> page;
    private final PermissionServiceProvider.Permission homePage = new LocationPermission.HomePageShowPermission();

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
        setProviders(true, true);
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
    }

    private void setProviders(boolean gps, boolean network) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(page.get()).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        page.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedRequestWithLocationOnReachesTheCaller() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        PermissionManager.requestPermission(homePage, callback);
        assertEquals("[]", answers.toString());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer(PackageManager.PERMISSION_GRANTED);

        assertEquals("[granted:0]", answers.toString());
    }

    @Test
    public void grantedWithLocationServiceOffAsksToTurnItOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setProviders(false, false);

        PermissionManager.requestPermission(homePage, callback);

        assertEquals("[]", answers.toString());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next.getAction());
    }

    @Test
    public void gpsOnlyStillGrants() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setProviders(true, false);

        PermissionManager.requestPermission(homePage, callback);

        assertEquals("[granted:0]", answers.toString());
    }

    @Test
    public void deniedRequestIsRememberedAndTheDriverCanDecline() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        PermissionManager.requestPermission(homePage, callback);
        answer(PackageManager.PERMISSION_DENIED);

        assertTrue(PermissionManager.isPermissionHasDenied(homePage));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[denied:0]", answers.toString());
    }
}
