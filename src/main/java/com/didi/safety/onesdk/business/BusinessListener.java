package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.detect.DetectResult;

/**
 * The business that owns a detect stage: it judges the data a detection produced (usually through
 * its backend) and learns the stage's final code.
 */
public interface BusinessListener {

    /** A detection finished collecting; the business judges it and calls presenter.finishWithCode. */
    void onDetectData(DetectPresenter presenter, DetectResult result);

    /** The stage ended with code (ResultCode) and message. */
    void onStageResult(int code, String message);
}
