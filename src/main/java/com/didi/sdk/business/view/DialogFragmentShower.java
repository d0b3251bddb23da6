package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialog fragments one at a time: a dialog of lower priority than the one on screen waits
 * until that one is gone (it is dropped), one of equal or higher priority replaces it.
 */
public final class DialogFragmentShower {

    private static final DialogFragmentShower INSTANCE = new DialogFragmentShower();

    private DialogFragment current;
    private int currentPriority;

    private DialogFragmentShower() {
    }

    public static DialogFragmentShower get() {
        return INSTANCE;
    }

    public static DialogFragmentShower getInstance() {
        return INSTANCE;
    }

    /** Returns whether the dialog was shown. */
    public synchronized boolean show(FragmentManager fragmentManager, DialogFragment dialog, int priority) {
        if (fragmentManager == null || dialog == null || fragmentManager.isStateSaved()) {
            return false;
        }
        if (isShowing(current)) {
            if (priority < currentPriority) {
                return false;
            }
            current.dismissAllowingStateLoss();
        }
        current = dialog;
        currentPriority = priority;
        dialog.showNow(fragmentManager, dialog.getClass().getName());
        return true;
    }

    private static boolean isShowing(DialogFragment dialog) {
        return dialog != null && dialog.isAdded() && !dialog.isRemoving();
    }
}
