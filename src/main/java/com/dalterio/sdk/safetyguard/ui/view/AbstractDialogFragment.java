package com.dalterio.sdk.safetyguard.ui.view;

import androidx.fragment.app.DialogFragment;

/**
 * Root of the safety guard dialogs.
 */
public abstract class AbstractDialogFragment extends DialogFragment {
}
