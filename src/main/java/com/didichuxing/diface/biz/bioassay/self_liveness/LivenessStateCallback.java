package com.didichuxing.diface.biz.bioassay.self_liveness;

import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.diface.biz.bioassay.fpp.BioassayFailedEvent;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.DiFaceApi;
import com.didichuxing.diface.utils.HttpUtil;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Callback;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Result;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;

/**
 * Drives the liveness page from the run: shows each action asked for and the progress; a passed run sends its
 * best face (and the recorded video when it may be uploaded) to the face compare, whose answer ends the flow (a failed compare first tells the user); a run out of
 * time ends the flow as timed out.
 */
class LivenessStateCallback implements LivenessV2Callback {

    private final DiFaceSelfLivenessV2Activity activity;

    LivenessStateCallback(DiFaceSelfLivenessV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionStart(int index, int action) {
        if (activity.livenessHelper != null) {
            activity.livenessHelper.showAction(action);
        }
    }

    @Override
    public void onActionDone(int done, int total) {
        DiFaceSelfLivenessV2Activity.access$200(activity, done, total);
    }

    @Override
    public void onSuccess(LivenessV2Result result) {
        byte[] video = null;
        if (activity.recordHelper != null) {
            File file = activity.recordHelper.getVideoForUpload();
            try {
                video = file == null ? null : Files.readAllBytes(file.toPath());
            } catch (IOException ignored) {
                // the compare goes on without the video
            }
        }
        DiFaceFacade facade = DiFaceFacade.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", activity.guideResult.getSessionId());
        params.put("bizCode", facade.currentBizCode);
        params.put("bizType", "TYPE_FACE");
        params.put("width", result.width);
        params.put("height", result.height);
        params.put("image", result.bestImage);
        JSONArray actions = new JSONArray();
        for (int a : result.actions) actions.put(a);
        params.put("actions", actions);
        if (video != null) {
            params.put("video", video);
        }
        DiFaceApi.post(HttpUtil.buildCompareUrl(facade.getBaseUrl()), params, new ApiCallback<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> data) {
                Object oneId = data == null ? null : data.get("oneId");
                activity.finishWithResult(new DiFaceResult(oneId == null ? null : String.valueOf(oneId),
                        DiFaceResult.ResultCode.SUCCESS));
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == 100001) {
                    activity.notifyDialog.show(msg, () -> BusUtils.post(new BioassayFailedEvent(
                            new DiFaceResult(DiFaceResult.ResultCode.FAILED_COMPARE_FAILED))));
                } else if (code == 100002 || code == 100004) {
                    activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_OVER_TIMES));
                } else if (code == 100020) {
                    activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE));
                } else {
                    activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED));
                }
            }

            @Override
            public void onError(int code, String msg) {
                activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
            }
        });
    }

    @Override
    public void onFailed(int code, String message) {
        activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_TIME_OUT_EXIT));
    }
}
