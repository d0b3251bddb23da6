/*
 * Base presenter for the floating guard view. It keeps the attached view and its context, and
 * opens one picker dialog at a time on top of a FragmentActivity. attached and detached swap the
 * view and context as the view enters and leaves its window, and showPickerDialog needs both to be
 * present. Before showing, the dialog gets a parameters object that carries the view's scene
 * listener, its parameters callback and a dismiss listener supplied by the subclass. dismissWindow
 * closes a showing dialog and always drops the reference, so the next open starts fresh.
 */
package com.dalterio.sdk.safetyguard.business;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogFragment;

/**
 * a basic implementation of {@link SafetyGuardViewInterface.Presenter}
 */
public abstract class BaseSafetyGuardViewPresenter implements SafetyGuardViewInterface.Presenter {
    protected boolean mDetached;
    /**
     * The dialog last shown by showPickerDialog. It is cleared only by dismissWindow, and while it
     * is held it stops a second dialog from opening.
     */
    protected BaseDialogFragment mDialog;
    protected SafetyGuardViewInterface.View mView;
    protected Context mContext;

    public BaseSafetyGuardViewPresenter(SafetyGuardViewInterface.View view, Context context) {
        mView = view;
        mContext = context;
    }

    protected boolean isPickerShowing() {
        // True when a dialog is held and its showsDialog flag is set.
        return mDialog != null && mDialog.getShowsDialog();
    }

    protected boolean showPickerDialog(BaseDialogFragment dialog) {
        // Needs an attached view and a FragmentActivity context, because the dialog is added
        // through the activity's support FragmentManager. After detached, mView is null, so this
        // returns false.
        if (mView == null || mContext == null || !(mContext instanceof FragmentActivity)) {
            return false;
        }

        // These are read into locals so the anonymous parameters object below keeps returning the
        // callbacks of the view that was attached when the dialog was shown.
        ISceneParameters sceneParametersCallback = mView.getParametersCallback();
        SafetyEventListener sceneEventListener = mView.getSceneEventListener();

        FragmentActivity activity = (FragmentActivity) mContext;

        if (isPickerShowing()) {
            return false;
        }
        mDialog = dialog;

        mDialog.setSafetyGuardViewParameters(new SafetyGuardViewParameters() {
            @Nullable
            @Override
            public SafetyEventListener getSceneEventListener() {
                return sceneEventListener;
            }

            @Nullable
            @Override
            public ISceneParameters getParametersCallback() {
                return sceneParametersCallback;
            }

            @Nullable
            @Override
            public OnDismissListener getOnDismissListener() {
                // The subclass listener is fetched each time the dialog asks for it, not captured
                // when the dialog is shown.
                return BaseSafetyGuardViewPresenter.this.getDismissListener();
            }
        });

        mDialog.show(activity.getSupportFragmentManager(), "SafetyGuardPicker");

        return true;
    }

    protected abstract SafetyGuardViewParameters.OnDismissListener getDismissListener();

    @Override
    public void dragStart() {

    }

    @Override
    public void dragEnd() {

    }

    @Override
    public void dismissWindow() {
        if (isPickerShowing()) {
            mDialog.closeDashboard();
        }
        // Cleared even when nothing was showing, so isPickerShowing turns false and a new dialog
        // can be opened.
        mDialog = null;
    }

    @Override
    public void attached(SafetyGuardView view) {
        mDetached = false;
        mView = view;
        mContext = view.getContext();
    }

    @Override
    public void detached() {
        mDetached = true;
        mView = null;
        mContext = null;
    }
}
