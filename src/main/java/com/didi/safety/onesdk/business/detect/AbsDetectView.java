package com.didi.safety.onesdk.business.detect;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.DetectDialog;

/**
 * The page of a detect stage: inflates its layout into the activity and shows the start and retry
 * prompts; a business page fills in its views and the hooks the detection drives.
 */
public abstract class AbsDetectView {
    protected FragmentActivity activity;
    protected DetectPresenter presenter;
    protected MsgTracker msgTracker;
    private View root;
    private DetectDialog dialog;

    public void initView(FragmentActivity activity, MsgTracker msgTracker) {
        this.activity = activity;
        this.msgTracker = msgTracker;
        root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        activity.setContentView(root);
    }

    void setPresenter(DetectPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) root.findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract int getPreviewWidth();

    public abstract int getPreviewHeight();

    public abstract GLSurfaceView getGLSurfaceView();

    public abstract View getPreviewView();

    public abstract void setHintText(String hint);

    public abstract void setViewColor(GuideResponseResult.ViewColor viewColor);

    public abstract void setStartEnabled(boolean enabled);

    /** Whether the page checks the microphone volume while recording. */
    public boolean isAudioCheckEnabled() {
        return false;
    }

    /** The prompt before detection starts. */
    public void showStartPrompt(DetectDialog.Callback start, DetectDialog.Callback quit) {
        show(activity.getString(R.string.onesdk_detect_prompt_title), activity.getString(R.string.onesdk_detect_prompt_message),
                activity.getString(R.string.onesdk_detect_start), start, activity.getString(R.string.onesdk_detect_quit), quit);
    }

    /** The prompt after a detection that did not pass: try again or quit. */
    public void showAlert(DetectDialog.Callback retry, DetectDialog.Callback quit) {
        show(activity.getString(R.string.onesdk_detect_retry_title), activity.getString(R.string.onesdk_detect_retry_message),
                activity.getString(R.string.onesdk_detect_retry), retry, activity.getString(R.string.onesdk_detect_quit), quit);
    }

    private void show(String title, String message, String positive, DetectDialog.Callback onPositive,
                      String negative, DetectDialog.Callback onNegative) {
        dismissDialog();
        if (msgTracker != null) {
            msgTracker.track(title);
        }
        dialog = new DetectDialog(activity, title, message, positive, onPositive, negative, onNegative);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Switches to the face alignment state. */
    public void showFaceView() {
    }

    /** Switches to the recording state. */
    public void showAudioView() {
    }

    /** Seconds of recording left. */
    public void showDowntime(int time) {
    }

    /** The text the user reads out. */
    public void setContentText(String contentString) {
    }
}
