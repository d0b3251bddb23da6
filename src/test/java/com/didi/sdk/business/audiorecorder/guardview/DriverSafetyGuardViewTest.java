package com.didi.sdk.business.audiorecorder.guardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.audiorecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The safety guard entry on a page: it shows the safety centre, and a dashboard entry the driver
 * clicks asks to confirm the share; the answer shares the content or drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverSafetyGuardViewTest {

    private FragmentActivity activity;
    private DriverSafetyGuardView guardView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        guardView = new DriverSafetyGuardView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(guardView);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a dialog button a while after any earlier click (the dialog drops double clicks). */
    private void click(View button) throws InterruptedException {
        // DoubleClickUtil keeps the last accepted click time (wall clock) across tests
        Thread.sleep(1_100);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View confirmDialogButton(String text) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View found = find(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
            if (fragment.getView() != null) {
                View found = find(fragment.getView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDriverConfirmsSharingFromTheDashboard() throws Exception {
        assertEquals(activity.getString(R.string.safety_center_content), guardView.getTitle().toString());

        guardView.getSceneEventListener().onCallClick(0, "my trip");
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = confirmDialogButton(activity.getString(R.string.confirm));
        assertNotNull(confirm);
        assertNotNull(confirmDialogButton("my trip"));
        click(confirm);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("my trip", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCancelledShareSendsNothingAndTheNextOneAsksAgain() throws Exception {
        guardView.getSceneEventListener().onCallClick(0, "first");
        shadowOf(Looper.getMainLooper()).idle();
        click(confirmDialogButton(activity.getString(R.string.cancel)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        guardView.getSceneEventListener().onCallClick(1, "second");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(confirmDialogButton("second"));
    }
}
