package com.peltelin.driver.app.third.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.core.audiorecorder.R;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback;
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio record service the app registers at start (AudioRecorderInitHelper.init): a microphone
 * check on a serving page with the permission denied tells the caller and shows the app's tips
 * dialog, whose "Go to Settings" opens the app's system settings; while the system asks for the
 * microphone the app's tips card (PermissionTipsCardView) tells the driver why.
 */
@RunWith(RobolectricTestRunner.class)
public class MicPermissionTipsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // the checker shows its tips when the known state changes; no earlier check counts
        MicPermissionChecker.CheckCallbackDelegate.Companion.setCurGrantState(0);
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
    }

    private final List<String> answers = new ArrayList<>();
    private final MicPermissionCheckCallback callback = new MicPermissionCheckCallback() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied() {
            answers.add("denied");
        }
    };

    @Test
    public void aDeniedCheckShowsTheTipsAndGoesToTheSettings() {
        assertTrue(AudioRecordService.getInstance().isInitialized());
        AudioRecordService.getInstance().checkMicPermission(3, page.get(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[denied]", answers.toString());

        MicPermissionTipsDialog dialog = (MicPermissionTipsDialog) page.get().getSupportFragmentManager()
                .findFragmentByTag(MicPermissionTipsDialog.TAG);
        assertNotNull(dialog);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals(app.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }

    @Test
    public void theTipsCardShowsWhileTheSystemAsksForTheMicrophone() {
        AudioRecordService.getInstance().requestMicPermission(3, page.get(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        View decor = page.get().getWindow().getDecorView();
        View card = decor.findViewById(com.didi.sdk.foundation.permission.R.id.permissionTips);
        assertNotNull(card);
        assertEquals(app.getString(R.string.hh_mic_permission_tips_card_content), ((TextView) card.findViewById(
                com.didi.sdk.foundation.permission.R.id.permissionTipsContentView)).getText().toString());

        ShadowActivity.PermissionsRequest request = shadowOf(page.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        page.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(decor.findViewById(com.didi.sdk.foundation.permission.R.id.permissionTips));
        assertEquals("[denied]", answers.toString());
    }

    @Test
    public void theAnswerReachesTheCallerAfterThePageIsRecreated() {
        AudioRecordService.getInstance().requestMicPermission(3, page.get(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(page.get()).getLastRequestedPermission();

        page.recreate();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[granted]", answers.toString());
    }
}
