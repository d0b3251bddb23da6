package com.peltelin.driver.util;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityRouter;

/**
 * The popups shown over the driver pages.
 */
public final class PopupManager {

    private PopupManager() {
    }

    /** Dismisses the dialogs shown on the page in front. */
    public static void dismissDialogs() {
        Activity activity = ActivityRouter.getInstance().currentActivity();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
    }
}
