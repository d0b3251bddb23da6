// Stand-in for the alpha-face liveness SDK (com.didichuxing.sdk.alphaface): not served; what a liveness run reports.
package com.didichuxing.sdk.alphaface.core.livenessV2;

public interface LivenessV2Callback {
    int ACTION_BLINK = 1;
    int ACTION_OPEN_MOUTH = 2;
    int ACTION_NOD = 3;
    int ACTION_SHAKE_HEAD = 4;

    int FAIL_TIMEOUT = 1;
    int FAIL_ACTION_TIMEOUT = 2;

    /** The index-th action (0-based) is asked for. */
    void onActionStart(int index, int action);

    /** done of total actions are done. */
    void onActionDone(int done, int total);

    void onSuccess(LivenessV2Result result);

    void onFailed(int code, String message);
}
