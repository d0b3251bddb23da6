/*
 * Builds a floating safety-guard entry with a fixed text and icon, and attaches parameter and
 * scene callbacks that receive this view. Each click records a tracking event and then runs the
 * base click handling. showConfirmDialog reads the top activity and returns early when that
 * activity is invalid or dialogShowing is already true. Otherwise it sets the flag, builds a
 * cancel button and a highlighted confirm button, and passes the dialog to the dialog service with
 * a callback that holds this view and the share content.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceLocator;
import com.didi.sdk.business.api.TopActivityProvider;
import com.didi.sdk.business.audiorecorder.R;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;

public class DriverSafetyGuardView extends SafetyGuardView {

    Context context;
    /**
     * Package-private so classes in this package can reach it; while true, showConfirmDialog
     * returns early, so repeated calls produce at most one dialog until something resets it.
     */
    boolean dialogShowing;

    public DriverSafetyGuardView(Context context) {
        this(context, null);
    }

    public DriverSafetyGuardView(Context context, @Nullable AttributeSet attrs) {
        // Delegates with a default style attribute, so every constructor ends in the same
        // three-argument setup.
        this(context, attrs, R.attr.timePickerStyle);
    }

    public DriverSafetyGuardView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        SafetyGuardViewInterface.ViewModel model = new SafetyGuardViewInterface.ViewModel(
                getResources().getString(R.string.safety_center_content),
                R.drawable.icon_safety_guard,
                -1);
        // The view model is applied before the callbacks are attached, so the base view already
        // shows this text and icon when they are wired.
        update(model);
        // Both callbacks are in this package and receive this view, which gives them the
        // package-private fields and showConfirmDialog.
        setParametersCallback(new GuardParametersCallback(this));
        setSceneEventListener(new GuardSceneCallback(this));
    }

    final void showConfirmDialog(String shareContent) {
        final FragmentActivity activity = TopActivityProvider.getInstance().getTopActivity();
        // Checked before the flag is set, so an invalid activity leaves dialogShowing false and a
        // later call can still show a dialog.
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        if (dialogShowing) {
            return;
        }
        // Set before the dialog service is called, so a second call made while this dialog is up
        // returns at the check above.
        dialogShowing = true;

        DialogServiceProvider.DialogInfo.DialogButtonInfo cancel =
                new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setType(2)
                .setText(activity.getString(R.string.cancel))
                .build();

        DialogServiceProvider.DialogInfo.DialogButtonInfo confirm =
                new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setType(1)
                .setHighlight(true)
                .setText(activity.getString(R.string.confirm))
                .build();

        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setContent(String.valueOf(shareContent))
                .addButton(cancel)
                .addButton(confirm)
                .build();

        // The callback gets the original shareContent, not the String.valueOf form, so a null
        // stays null there.
        DialogServiceLocator.getInstance().showDialog(
                activity, dialogInfo, new ConfirmDialogCallback(this, shareContent));
    }


    @Override
    public void onClick(View v) {
        // Tracking runs before the base click handling, once for every click.
        TrackUtil.trackSafetyGuardClick();
        super.onClick(v);
    }
}
