package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the common dialog fragments through the one {@link DialogFragmentShower}, so a dialog of
 * lower priority than the one on screen is dropped and one of equal or higher priority replaces it.
 */
public final class CommonDialogFragmentManager {

    private static final CommonDialogFragmentManager INSTANCE = new CommonDialogFragmentManager();

    private CommonDialogFragmentManager() {
    }

    public static CommonDialogFragmentManager getInstance() {
        return INSTANCE;
    }

    /** Returns whether the dialog was shown; a null fragment manager shows nothing. */
    public boolean show(FragmentManager fragmentManager, DialogFragment dialog, int priority) {
        return DialogFragmentShower.get().show(fragmentManager, dialog, priority);
    }
}
