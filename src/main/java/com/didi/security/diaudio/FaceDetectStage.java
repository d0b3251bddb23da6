/*
 * Adapts the detect presenter for the audio flow, reporting back to the owning DiAudioAction
 * through its fields. Starting detection stamps detectStartTime, which QuitCallback uses for
 * timing, and retries follow the action's retryEnabled flag. The start prompt wires StartCallback
 * and QuitCallback to the detect view; finishing advances the action's flow controller, and
 * completion stops detection and notifies the action's result listener.
 */
package com.didi.security.diaudio;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.business.base.BaseStage;
import com.didi.safety.onesdk.business.detect.DetectConfig;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.detect.DetectResult;
import com.didi.safety.onesdk.step.Step;
import com.didi.safety.onesdk.ui.DetectDialog;

class FaceDetectStage extends DetectPresenter {

    /**
     * The owning action, whose detectStartTime, retryEnabled, flowController and resultListener
     * this stage and its callbacks read and write.
     */
    final DiAudioAction outer;

    FaceDetectStage(DiAudioAction diAudioAction, FragmentActivity activity, BaseStage stage, DetectConfig detectConfig, BusinessListener businessListener) {
        super(activity, stage, detectConfig, businessListener);
        this.outer = diAudioAction;
    }

    @Override
    protected void onReset() {
    }

    @Override
    protected void showAlert(DetectDialog.Callback start, DetectDialog.Callback quit) {
        getDetectView().showAlert(start, quit);
    }

    @Override
    protected void onDetectStart() {
        super.onDetectStart();
        outer.detectStartTime = System.currentTimeMillis();
    }

    @Override
    protected Step[] getSteps() {
        return super.getSteps();
    }

    @Override
    public void onDetectResult(DetectResult result) {
        super.onDetectResult(result);
    }

    @Override
    protected void showStartPrompt() {
        getDetectView().showStartPrompt(new StartCallback(this), new QuitCallback(this));
    }

    @Override
    public boolean shouldRetry() {
        return outer.retryEnabled;
    }

    @Override
    protected int getStepCount() {
        return super.getStepCount();
    }

    @Override
    public void onFinish() {
        // Marks the presenter as interrupted before handing control to the next step of the
        // action's flow.
        setInterrupted(true);
        outer.flowController.next();
    }

    @Override
    public void onComplete() {
        getDetectController().finishDetect();
        outer.resultListener.onFinish();
    }

    @Override
    public void onDetectPause() {
        super.onDetectPause();
    }
}
