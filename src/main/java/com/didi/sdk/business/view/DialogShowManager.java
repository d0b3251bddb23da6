package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Shows a dialog fragment through the one {@link DialogFragmentShower} (one dialog at a time, by priority). */
public final class DialogShowManager {

    private static final DialogShowManager INSTANCE = new DialogShowManager();

    private DialogShowManager() {
    }

    public static DialogShowManager getInstance() {
        return INSTANCE;
    }

    /** Returns whether the dialog was shown. */
    public boolean showDialog(FragmentManager fragmentManager, DialogFragment dialog, int priority) {
        return DialogFragmentShower.getInstance().show(fragmentManager, dialog, priority);
    }
}
