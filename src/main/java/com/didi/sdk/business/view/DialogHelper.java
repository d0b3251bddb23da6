package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialog fragments one at a time by priority, through {@link DialogFragmentShower}.
 */
public final class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** Returns whether the dialog was shown. */
    public boolean showDialog(FragmentManager fragmentManager, DialogFragment dialog, int priority) {
        return DialogFragmentShower.getInstance().show(fragmentManager, dialog, priority);
    }
}
