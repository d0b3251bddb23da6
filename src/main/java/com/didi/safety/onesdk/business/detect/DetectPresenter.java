package com.didi.safety.onesdk.business.detect;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.business.base.BaseStage;
import com.didi.safety.onesdk.step.Step;
import com.didi.safety.onesdk.ui.DetectDialog;

/**
 * Drives a detect stage: shows its page and start prompt, runs the detection, retries or ends a
 * detection that did not pass, hands passed data to the business and ends with the business' code.
 */
public class DetectPresenter {
    protected final FragmentActivity activity;
    protected final BaseStage stage;
    protected final DetectConfig config;
    protected final BusinessListener businessListener;
    private final DetectController controller;
    private volatile boolean interrupted;
    private boolean finished;

    public DetectPresenter(FragmentActivity activity, BaseStage stage, DetectConfig config, BusinessListener businessListener) {
        this.activity = activity;
        this.stage = stage;
        this.config = config;
        this.businessListener = businessListener;
        this.controller = new DetectController(this);
    }

    /** Shows the page and the start prompt. */
    public void start() {
        AbsDetectView view = getDetectView();
        view.setPresenter(this);
        view.initView(activity, config.msgTracker);
        view.setViewColor(config.viewColor);
        view.setContentText(config.contentText);
        onReset();
        showStartPrompt();
    }

    protected void onReset() {
    }

    protected void showAlert(DetectDialog.Callback start, DetectDialog.Callback quit) {
        getDetectView().showAlert(start, quit);
    }

    protected void onDetectStart() {
        config.msgTracker.track("detect_start");
    }

    protected Step[] getSteps() {
        return config.steps;
    }

    protected int getStepCount() {
        return getSteps().length;
    }

    /** A recording came in: too quiet ones are retried or end the stage, the others go to the business. */
    public void onDetectResult(DetectResult result) {
        if (finished || interrupted) {
            return;
        }
        config.msgTracker.track("detect_result:" + result.spokenIntervals + "/" + result.totalIntervals);
        if (result.volumePassed) {
            businessListener.onDetectData(this, result);
            return;
        }
        if (shouldRetry()) {
            config.msgTracker.track("detect_retry");
            onReset();
            showAlert(controller::startDetect, () -> finishWithCode(ResultCode.USER_QUIT, null));
        } else {
            finishWithCode(ResultCode.VOLUME_TOO_LOW, "volume too low");
        }
    }

    protected void showStartPrompt() {
        getDetectView().showStartPrompt(controller::startDetect, () -> finishWithCode(ResultCode.USER_QUIT, null));
    }

    public boolean shouldRetry() {
        return false;
    }

    /** The stage passed: it is done. */
    public void onFinish() {
        stage.setDone(true);
    }

    /** The stage ends without going on. */
    public void onComplete() {
        controller.finishDetect();
    }

    public void onDetectPause() {
        controller.pauseDetect();
    }

    public AbsDetectView getDetectView() {
        return config.detectView;
    }

    public DetectController getDetectController() {
        return controller;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    /** Ends the stage once with code: success moves the flow on (onFinish), anything else ends it (onComplete). */
    public void finishWithCode(int code, String message) {
        if (finished) {
            return;
        }
        finished = true;
        controller.stopDetect();
        config.msgTracker.track("finish:" + code);
        businessListener.onStageResult(code, message);
        if (code == ResultCode.SUCCESS) {
            onFinish();
        } else {
            onComplete();
        }
    }

    public void onBackClicked() {
        finishWithCode(ResultCode.USER_QUIT, null);
    }

    public void onStartClicked() {
        config.msgTracker.track("record_start");
        controller.startRecord();
    }
}
