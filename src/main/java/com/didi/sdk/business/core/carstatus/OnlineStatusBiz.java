/*
 * Builds and sends the driver's get and set online-status requests. Public entry points hand off
 * to Schedulers.execute. The request methods then read device, audio, location and city state, tag
 * the request with the thread type given at construction, and send it through NetRequestManager
 * with the caller's callback. For a set request, the caller's flags and end-off scene or category
 * are first turned into the numeric fields the server expects. When a dispatch id is present, an
 * extra_params JSON object is added.
 */
package com.didi.sdk.business.core.carstatus;

import android.text.TextUtils;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.tools.DeviceStateUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机上下线业务层
 */
class OnlineStatusBiz {

    public static final int EVENT_TYPE_START = 1;
    public static final int EVENT_TYPE_END = 2;

    /**
     * 请求所在线程
     */
    public final ThreadType threadType;

    /**
     * Without an argument, requests are tagged with ThreadType.MAIN.
     */
    public OnlineStatusBiz() {
        this(ThreadType.MAIN);
    }

    public OnlineStatusBiz(ThreadType type) {
        threadType = type;
    }

    /**
     * 上下线
     *
     * @param operationType  {@link CarStatusManager.OperationType}
     * @param endOffCategory {@link OnlineStateBusinessServiceProvider.EndOffCategory}
     * @param endOffScene    {@link OnlineStateBusinessServiceProvider.EndOffScene}
     */
    public void setOnlineStatus(@CarStatusManager.OnlineStatus int onlineStatus,
                                @CarStatusManager.OperationType int operationType,
                                boolean updateOrderInfo,
                                @OnlineStateBusinessServiceProvider.EndOffCategory int endOffCategory,
                                @OnlineStateBusinessServiceProvider.EndOffScene int endOffScene,
                                boolean doCheckPopup, Map<String, String> extraParams,
                                NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> callback) {
        // Only forwards; the scheduling and field conversion happen in scheduleSetOnlineStatus.
        scheduleSetOnlineStatus(onlineStatus, operationType, endOffCategory, endOffScene, doCheckPopup, extraParams, callback);
    }

    public final void scheduleSetOnlineStatus(@CarStatusManager.OnlineStatus int onlineStatus,
                                              @CarStatusManager.OperationType int operationType,
                                              @OnlineStateBusinessServiceProvider.EndOffCategory int endOffCategory,
                                              @OnlineStateBusinessServiceProvider.EndOffScene int endOffScene,
                                              boolean doCheckPopup,
                                              Map<String, String> extraParams,
                                              NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> callback) {
        // The server flag is 2 when the popup check is wanted and 1 otherwise; it is never 0.
        final int mDoCheckPopup = doCheckPopup ? 2 : 1;
        int mEventType = endOffScene;

        // 场景为0时按收车类别换算事件类型
        if (endOffScene == 0) {
            // A non-zero scene is sent unchanged as the event type, so scene 5 gives 5. With scene
            // 0, categories 1 to 4 map to 95 to 98 and any other category maps to 99, so category
            // 3 gives 97.
            switch (endOffCategory) {
                case 1:
                    mEventType = 95;
                    break;
                case 2:
                    mEventType = 96;
                    break;
                case 3:
                    mEventType = 97;
                    break;
                case 4:
                    mEventType = 98;
                    break;
                default:
                    mEventType = 99;
            }
        }
        // Final copies let the lambda below capture these values.
        final int eventType = mEventType;
        final int mOnlineStatus = onlineStatus;
        final Map<String, String> mExtraParams = extraParams;
        final int mEndOffScene = endOffScene;
        // is_auto is 1 only for operation type 0; every other type sends 0.
        final int mIsAuto = operationType == 0 ? 1 : 0;
        // The request is built inside the scheduled task, so mic, Bluetooth, float-window and
        // location values are read when the task runs, not when this method was called.
        Schedulers.execute(() ->
                requestSetOnlineStatus(mDoCheckPopup, mOnlineStatus, eventType, mIsAuto, mExtraParams, mEndOffScene, callback));
    }

    public void getOnlineStatus(NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> callback) {
        fetchOnlineStatus(callback);
    }

    public final void fetchOnlineStatus(NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> callback) {
        Schedulers.execute(() -> requestGetOnlineStatus(callback));
    }

    /**
     * Sends the mic state as 1 or 0, with the current lat, lng and city id from CityManager.
     */
    public final void requestGetOnlineStatus(NetRequestCallback callback) {

        NetParam.Builder builder = new NetParam.Builder()
                .setPath("dGetOnlineStatus/index")
                .setThreadType(threadType)
                .putParam("mic_status", AudioRecordService.getInstance().isRecording() ? 1 : 0)
                .putParam("lat", CityManager.getInstance().getLat())
                .putParam("lng", CityManager.getInstance().getLng())
                .putParam("city_id", CityManager.getInstance().getCityId());

        NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }

    public final void requestSetOnlineStatus(int doCheckPopup,
                                             int onlineStatus,
                                             int eventType,
                                             int isAuto,
                                             Map extraParams,
                                             int endOffScene,
                                             NetRequestCallback callback) {
        // Boolean device states are sent as 1 or 0. The scene reaches the server only through
        // event_type and the extra_params rule below.
        NetParam.Builder builder = new NetParam.Builder()
                .setPath("dSetOnlineStatus/index")
                .putParam("is_check_popup", doCheckPopup)
                .putParam("online_status", onlineStatus)
                .putParam("event_type", eventType)
                .putParam("mic_status", AudioRecordService.getInstance().isRecording() ? 1 : 0)
                .putParam("bluetooth_status", DeviceStateUtils.isBluetoothConnected() ? 1 : 0)
                .putParam("is_auto", isAuto)
                .putParam("is_open_float_window", DeviceStateUtils.isFloatWindowOpen() ? 1 : 0)
                .putParam("lat", CityManager.getInstance().getLat())
                .putParam("lng", CityManager.getInstance().getLng())
                .putParam("city_id", CityManager.getInstance().getCityId())
                .setThreadType(threadType);
        String dispatchId = com.didi.sdk.foundation.passport.PassportService.getInstance().getDispatchId();
        // extra_params is added only when a dispatch id exists; without one, the caller's
        // extraParams are not read at all.
        if (!TextUtils.isEmpty(dispatchId)) {
            JSONObject extraParams2 = new JSONObject();
            try {
                extraParams2.put("dispatch_id", dispatchId);
                // The skip-intercept value is forwarded only for scene 1, and only when it parses
                // as an int other than -1. For example, "1" becomes 1, while "yes" and "-1" are
                // both dropped.
                if (extraParams != null && !extraParams.isEmpty() && endOffScene == 1) {
                    Object dispatchInterceptState = extraParams.get("offline_skip_dispatch_intercept");
                    if (dispatchInterceptState != null) {
                        int state;
                        try {
                            state = Integer.parseInt(dispatchInterceptState.toString());
                        } catch (NumberFormatException e) {
                            state = -1;
                        }
                        if (state != -1) {
                            extraParams2.put("offline_skip_dispatch_intercept", state);
                        }
                    }
                }
                // This put comes after all JSON writes, so a JSONException leaves extra_params out
                // of the request entirely.
                builder.putParam("extra_params", extraParams2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Sent whether or not extra_params was added.
        NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }
}
