package com.didi.security.diaudio;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.business.IBusinessFunction;
import com.didi.safety.onesdk.business.base.BaseStage;
import com.didi.safety.onesdk.business.detect.DetectConfig;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.detect.DetectResult;
import com.didi.safety.onesdk.business.detect.MsgTracker;
import com.didi.safety.onesdk.business.guide.GuidePresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.common.OneSdkGlobal;
import com.didi.safety.onesdk.helper.FaceRecordDetector;
import com.didi.safety.onesdk.step.Step;
import com.didi.security.diaudio.behavior.BehaviorTraceApi;
import com.didi.security.diaudio.behavior.BehaviorTraceData;
import com.didi.security.diaudio.behavior.BehaviorTraceUploadParam;
import com.didi.security.diaudio.behavior.FixedSizeQueue;
import com.didi.security.diaudio.config.DiAudioConfig;
import com.didi.security.diaudio.model.AudioSynParam;
import com.didi.security.diaudio.model.AudioSynResult;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didi.security.diaudio.model.SignAgreementClient;
import com.didi.security.diaudio.view.AudioDetectView;
import com.didi.security.diaudio.view.AudioGuideView;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;
import com.didichuxing.foundation.gson.GsonResponseParser;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyMap;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice-print check: guide page (from the backend's guide answer) → agreement signed → the
 * detect page records the text read out through the microphone → the recording is judged by the
 * backend → the behaviour trace of the check is uploaded → the result.
 */
public class DiAudioAction implements BusinessListener, GuidePresenter.Listener {
    static final String GUIDE_PATH = "/verification_voiceprint_guide";
    static final String UPLOAD_PATH = "/verification_voiceprint_upload";
    static final String TRACE_PATH = "/verification_voiceprint_behaviorTrace";
    static final int TRACE_SIZE = 50;
    static final int DEFAULT_RECORD_SECONDS = 5;

    /** Hears how the check goes: its events, its result and its end. */
    public interface ResultListener {
        void onEvent(String event);

        void onResult(int code, String message);

        void onFinish();
    }

    final FragmentActivity activity;
    final AudioSynParam param;
    ResultListener resultListener;
    volatile long detectStartTime;
    volatile boolean retryEnabled;
    final FlowController flowController = new FlowController();
    private final FixedSizeQueue<String> trace = new FixedSizeQueue<>(TRACE_SIZE);
    private final FaceRecordDetector recordDetector;
    private DiAudioGuideResult guide;
    private FaceDetectStage detectStage;
    private int retriesLeft;
    private long startTime;
    private boolean ended;

    public DiAudioAction(FragmentActivity activity, AudioSynParam param, ResultListener listener) {
        this.activity = activity;
        this.param = param;
        this.resultListener = listener;
        this.recordDetector = new FaceRecordDetector(activity);
        recordDetector.setActivity(activity);
    }

    /** Runs the check's stages in turn: guide, detect, behaviour trace. */
    public void start() {
        OneSdkGlobal.init(activity, String.valueOf(param.bizCode), param.token);
        startTime = System.currentTimeMillis();
        onTrace("enter");
        recordDetector.recordStatus(FaceRecordDetector.STEP_ENTER_SDK, null);
        flowController.add(this::requestGuide);
        flowController.add(this::startDetect);
        flowController.add(this::uploadTrace);
        flowController.next();
    }

    // ---- guide ----

    private void requestGuide() {
        Map<String, Object> body = new HashMap<>();
        body.put("token", param.token);
        body.put("bizCode", param.bizCode);
        body.put("oneId", param.oneId);
        body.put("sdkVersion", BuildConfig.VERSION_NAME);
        body.put("dataJson", param.dataJson);
        api(AudioApi.class, GUIDE_PATH).guide(body, new RpcBase.Callback<GuideResponse>() {
            @Override
            public void onSuccess(GuideResponse response) {
                if (response == null || response.apiCode != 200 || response.data == null) {
                    end(ResultCode.NETWORK_ERROR, response == null ? "no answer" : response.apiMsg);
                    return;
                }
                showGuide(response.data);
            }

            @Override
            public void onFailure(IOException e) {
                end(ResultCode.NETWORK_ERROR, e.getMessage());
            }
        });
    }

    private void showGuide(DiAudioGuideResult result) {
        guide = result;
        if (result.steady != null && result.steady.retryTimes > 0) {
            retriesLeft = (int) result.steady.retryTimes;
        }
        retryEnabled = retriesLeft > 0;
        AudioGuideView view = new AudioGuideView();
        new GuidePresenter(activity, view, this).show(viewColor(result.guideViewColor));
        view.bindData(result);
        onTrace("guide_show");
    }

    private static GuideResponseResult.ViewColor viewColor(DiAudioGuideResult.ViewColor from) {
        GuideResponseResult.ViewColor color = new GuideResponseResult.ViewColor();
        if (from != null) {
            color.themeColor = from.themeColor;
            color.gradientStartColor = from.gradientStartColor;
            color.gradientEndColor = from.gradientEndColor;
        }
        return color;
    }

    @Override
    public void onStartCapture() {
        onTrace("guide_start");
        new SignAgreementClient(activity).signAgreement(param, new AbsHttpCallback<AudioSynResult>() {
            @Override
            public void onSuccess(AudioSynResult result) {
                onTrace("agreement_signed");
                flowController.next();
            }

            @Override
            public void onFailed(int code, String message) {
                end(ResultCode.NETWORK_ERROR, message);
            }
        });
    }

    @Override
    public void onClose() {
        onTrace("guide_close");
        end(ResultCode.USER_QUIT, null);
    }

    @Override
    public void onExit() {
        onTrace("guide_exit");
        end(ResultCode.USER_EXIT, null);
    }

    @Override
    public void onAgreement() {
        DiAudioGuideResult.Agreement agreement = guide == null ? null : guide.guideAgreement;
        if (agreement != null && !TextUtils.isEmpty(agreement.agreementH5)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(agreement.agreementH5)));
        }
    }

    // ---- detect ----

    private void startDetect() {
        DetectConfig config = new DetectConfig();
        config.detectView = new AudioDetectView();
        config.viewColor = viewColor(guide.guideViewColor);
        DiAudioGuideResult.Recording recording = guide.guideRecording;
        int seconds = DEFAULT_RECORD_SECONDS;
        if (recording != null) {
            if (recording.recordingDuration > 0) {
                seconds = recording.recordingDuration;
            }
            config.contentText = recording.recordingCopyWriting;
            if (recording.recordingVolumeCheckDecibel > 0) {
                config.volumeCheckDecibel = recording.recordingVolumeCheckDecibel;
            }
            if (recording.recordingVolumeCheckProportion > 0) {
                config.volumeCheckProportion = recording.recordingVolumeCheckProportion;
            }
            if (recording.recordingVolumeCheckInterval > 0) {
                config.volumeCheckIntervalMs = recording.recordingVolumeCheckInterval;
            }
        }
        config.steps = new Step[]{new Step(AUDIO_PROCESS.AUDIO.name(), seconds)};
        config.msgTracker = new MsgTracker(this::onTrace);
        recordDetector.recordStatus(FaceRecordDetector.STEP_START_DETECT, null);
        detectStage = new FaceDetectStage(this, activity, new BaseStage(AUDIO_PROCESS.AUDIO.name()), config, this);
        detectStage.start();
    }

    /** The recording passed the volume check: the backend judges it. */
    @Override
    public void onDetectData(final DetectPresenter presenter, DetectResult result) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", param.token);
        body.put("bizCode", param.bizCode);
        body.put("oneId", param.oneId);
        AudioSynParam data = new AudioSynParam();
        data.setDataJson(param.dataJson);
        data.buildDataJson("sampleRate", result.sampleRate);
        data.buildDataJson("audio", Base64.encodeToString(result.pcm, Base64.NO_WRAP));
        body.put("dataJson", data.dataJson);
        api(AudioApi.class, UPLOAD_PATH).upload(body, new RpcBase.Callback<AudioSynResult>() {
            @Override
            public void onSuccess(AudioSynResult answer) {
                if (answer == null || answer.apiCode != 200 || answer.data == null) {
                    presenter.finishWithCode(ResultCode.NETWORK_ERROR, answer == null ? "no answer" : answer.apiMsg);
                } else if (answer.data.code == 0) {
                    presenter.finishWithCode(ResultCode.SUCCESS, answer.data.message);
                } else {
                    presenter.finishWithCode(ResultCode.VERIFY_FAILED, answer.data.message);
                }
            }

            @Override
            public void onFailure(IOException e) {
                presenter.finishWithCode(ResultCode.NETWORK_ERROR, e.getMessage());
            }
        });
    }

    @Override
    public void onStageResult(int code, String message) {
        onTrace("result:" + code);
        if (resultListener != null) {
            resultListener.onResult(code, message);
        }
    }

    // ---- behaviour trace ----

    private void uploadTrace() {
        recordDetector.recordStatus(FaceRecordDetector.STEP_ACTION_END, () -> activity.runOnUiThread(this::sendTrace));
    }

    private void sendTrace() {
        long now = System.currentTimeMillis();
        BehaviorTraceData data = new BehaviorTraceData();
        data.m3 = trace.getDeque().clone();
        data.m4 = recordDetector.getResultJson();
        data.m5 = new BehaviorTraceData.ConsumeTimeData();
        data.m5.mirrorsConsumeTime = String.valueOf(detectStartTime - startTime);
        data.m5.actionConsumeTime = String.valueOf(now - detectStartTime);
        data.m5.totalConsumeTime = String.valueOf(now - startTime);
        BehaviorTraceUploadParam upload = new BehaviorTraceUploadParam();
        upload.token = param.token;
        upload.bizCode = String.valueOf(param.bizCode);
        upload.oneId = param.oneId;
        upload.dataJson = new Gson().toJson(data);
        Map<String, Object> init = new HashMap<>();
        init.put("token", upload.token);
        init.put("bizCode", upload.bizCode);
        init.put("oneId", upload.oneId);
        init.put("dataJson", upload.dataJson);
        Map<String, Object> common = new HashMap<>();
        common.put("sdkVersion", BuildConfig.VERSION_NAME);
        common.put("clientOS", "Android");
        api(BehaviorTraceApi.class, TRACE_PATH).upload(init, common, new RpcBase.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                detectStage.onComplete();
            }

            @Override
            public void onFailure(IOException e) {
                onTrace("trace_failed");
                detectStage.onComplete();
            }
        });
    }

    // ---- helpers ----

    void onTrace(String message) {
        trace.add(message);
        if ("detect_retry".equals(message)) {
            retriesLeft--;
            retryEnabled = retriesLeft > 0;
        }
        if (resultListener != null) {
            resultListener.onEvent(message);
        }
    }

    private void end(int code, String message) {
        if (ended) {
            return;
        }
        ended = true;
        onStageResult(code, message);
        if (resultListener != null) {
            resultListener.onFinish();
        }
    }

    private <T> T api(Class<T> type, String path) {
        return new RpcServiceFactory(activity).create(type, IBusinessFunction.buildUrl(DiAudioConfig.baseUrl + path));
    }

    /** The stages of the check, run one after another. */
    static final class FlowController {
        private final List<Runnable> stages = new ArrayList<>();
        private int index;

        void add(Runnable stage) {
            stages.add(stage);
        }

        void next() {
            if (index < stages.size()) {
                stages.get(index++).run();
            }
        }
    }

    /** The guide answer: the gateway envelope around the guide page's configuration. */
    static class GuideResponse extends BaseResult {
        DiAudioGuideResult data;
    }

    @Interceptor(value = BizAccessInterceptor.class)
    interface AudioApi extends RpcBase {
        @Interceptor(value = {SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
        @com.didichuxing.foundation.net.rpc.http.annotation.ContentType(value = "application/json")
        @ResultType(value = GsonResponseParser.class)
        void guide(@BodyMap(value = "") Map<String, Object> body, RpcBase.Callback<GuideResponse> callback);

        @Interceptor(value = {SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
        @com.didichuxing.foundation.net.rpc.http.annotation.ContentType(value = "application/json")
        @ResultType(value = GsonResponseParser.class)
        void upload(@BodyMap(value = "") Map<String, Object> body, RpcBase.Callback<AudioSynResult> callback);
    }
}
