/*
 * Runs a face liveness check screen. A camera preview feeds NV21 frames to a LivenessV2Manager
 * that is configured from the GuideResult in the launching Intent, and progress, voice and failure
 * handling flow back through listener objects. start does not open the screen itself; it registers
 * a LivenessStartTask as the AlphaFace model-load listener, and launchForResult builds the Intent
 * under the key that parseIntent reads. initData relies on the fields parseIntent fills and builds
 * the views, the GL camera view and the liveness manager in that order. useCamera2 picks either
 * the Camera1 or the Camera2 path once: onResume opens that camera, onPause closes it and
 * onPreviewFrame routes each frame through it, while Otto events and user cancels end the screen.
 */
package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.dialog.CommonDialogFragment;
import com.didichuxing.dfbasesdk.camera2.Camera2Manager;
import com.didichuxing.dfbasesdk.event.ForceExitEvent;
import com.didichuxing.dfbasesdk.utils.DeviceUtils;
import com.didichuxing.dfbasesdk.utils.SharedPrefsHelper;
import com.didichuxing.diface.R;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.BioassayNotifyDialog;
import com.didichuxing.diface.biz.bioassay.RoundMask;
import com.didichuxing.diface.biz.bioassay.fpp.AppealAfterCompareFailedEvent;
import com.didichuxing.diface.biz.bioassay.fpp.BioassayFailedEvent;
import com.didichuxing.diface.biz.bioassay.fpp.camera.FaceCamera;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.CompositeListener;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.LivenessHelper;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.LivenessToolkit;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.LivenessTracker;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.RecordHelper;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.config.CameraConfig;
import com.didichuxing.diface.core.DiFaceCore;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.logger.LogParams;
import com.didichuxing.diface.utils.ScreenUtils;
import com.didichuxing.diface.utils.SystemUtils;
import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.core.RecordableView;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Callback;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Config;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Manager;
import com.didichuxing.sdk.alphaface.listener.ModelLoadListener;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Serves as both the Camera1 preview callback and the Camera2 error sink, so frames and camera
 * errors from whichever camera is active arrive here.
 */
public class DiFaceSelfLivenessV2Activity extends DFBaseAct implements Camera.PreviewCallback, Camera2Manager.CameraErrorCallback {

    // 相机预览宽
    private final static int PREVIEW_WIDTH = 640;
    // 相机预览高
    private final static int PREVIEW_HEIGHT = 480;

    /**
     * parseIntent compares guideResult.videoCapture against this value, and only an exact match
     * turns recording on; VIDEO_FLAG_OFF, null or any other text leaves it off.
     */
    public static final String VIDEO_FLAG_ON = "1";
    public static final String VIDEO_FLAG_OFF = "0";

    /**
     * Static bridges so the listener classes can reach the private launchForResult,
     * updateVoiceToggle and updateProgress.
     */
    static void access$000(Activity activity, GuideResult result) {
        launchForResult(activity, result);
    }

    static void access$100(DiFaceSelfLivenessV2Activity activity, TextView voiceCtr, boolean opened) {
        activity.updateVoiceToggle(voiceCtr, opened);
    }

    static void access$200(DiFaceSelfLivenessV2Activity activity, int value, int maxValue) {
        activity.updateProgress(value, maxValue);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diface_slef_liveness_layout;
    }

    /**
     * The launch is deferred: the LivenessStartTask set as AlphaFace's model-load listener holds
     * the caller and the result, and this method returns without starting anything itself.
     */
    public static void start(DiFaceBaseActivity activity, GuideResult result) {
        AlphaFace.setModelLoadListener(new LivenessStartTask(activity, result));
    }

    private static void launchForResult(Activity activity, GuideResult result) {
        Intent intent = new Intent(activity, DiFaceSelfLivenessV2Activity.class);

        // The key must match the one parseIntent reads, or the new screen finishes at once with
        // FAILED_PARAM_INCORRECT.
        intent.putExtra("guide_result", result);

        // Request code 1 is what the caller's onActivityResult receives for this screen's result.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onUserCancel() {
        // When canCancel returns false the cancel is ignored entirely: nothing is reported and the
        // screen stays open.
        if (!canCancel()) {
            return;
        }

        // The tracker is only created in initLivenessManager, so it is null until that has run.
        if (livenessTracker != null) {
            livenessTracker.reportCancel();
        }

        HashMap<String, Object> map = LogParams.newParams("");
        DiFaceCore.getInstance().reportWithCallback("17", 
                LogParams.withDetail(map, ""),null);
        // Going through finishWithResult hands the caller a USER_CANCEL code, whereas
        // onBackPressed leaves the result to the base class's back handling.
        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
    }

    @Override
    public void onBackPressed() {
        if (livenessTracker != null) {
            livenessTracker.reportCancel();
        }

        super.onBackPressed();

        HashMap<String, Object> map = LogParams.newParams("");
        DiFaceCore.getInstance().reportWithCallback("17", 
                LogParams.withDetail(map, ""),null);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // If any level of value.data.result is missing, the launch is invalid; the screen then
        // finishes with FAILED_PARAM_INCORRECT and none of the fields below are set.
        GuideResult value = (GuideResult) intent.getSerializableExtra("guide_result");
        boolean invalid = value == null
                || value.data == null
                || value.data.result == null;

        if (invalid) {
            finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
        } else {
            guideResult = value.data.result;
            captureInfo = guideResult.captureInfo;

            modelParam = guideResult.getModelParam();

            // actionCount keeps its default of 3 unless the model parameters carry an action
            // section.
            if (modelParam != null && modelParam.getActionParam() != null) {
                actionCount = modelParam.getActionParam().getActionCount();
            }

            // An absent or empty face_plus_action list keeps the empty default, which initViews
            // and initLivenessManager both pass on as the action list.
            if (guideResult.plan_content != null
                && guideResult.plan_content.face_plus_action != null
                && guideResult.plan_content.face_plus_action.length > 0) {

                faceActions = guideResult.plan_content.face_plus_action;
            }

            antiAttack = guideResult.antiAttack;

            if (guideResult.captureInfo != null) {
                // Concatenating with an empty string gives the detect action type in text form,
                // for example 2 becomes "2"; without captureInfo it stays empty.
                captureActionType = guideResult.captureInfo.captureDetectActionType + "";
            }

            // TextUtils.equals tolerates null, so a null videoCapture simply yields false.
            videoCapture = TextUtils.equals(VIDEO_FLAG_ON, guideResult.videoCapture);
        }
    }
    
    @Override
    protected void initData() {
        DiFaceCore.getInstance().report("11",
                LogParams.withDetail(null,""));

        // The order matters. initViews creates the camera object, livenessHelper and the
        // model-load listener, initCameraView wires the GL renderer and the recorder, and
        // initLivenessManager builds the manager that onPreviewFrame needs. All three read fields
        // set by parseIntent.
        initViews();
        initCameraView();
        initLivenessManager();
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 采集配置
     */
    private GuideResult.Result.CaptureInfo captureInfo;

    /**
     * 模型参数
     */
    private GuideResult.ModelParam modelParam;

    /**
     * 活体基础信息
     */
    GuideResult.Result guideResult;

    // 两种相机只有一个起作用，另一个为空
    FaceCamera cameraPreview; // Camera1
    Camera2Manager camera2Manager; // Camera2
    /**
     * This stays null until initLivenessManager runs, and onPreviewFrame drops every frame while
     * it is null.
     */
    LivenessV2Manager livenessManager;
    LivenessHelper livenessHelper;
    LivenessTracker livenessTracker;
    LivenessToolkit livenessToolkit;
    RoundMask roundMask;
    TextView actionText;
    BioassayNotifyDialog notifyDialog;
    boolean voiceEnabled = true;
    RecordHelper recordHelper;
    private TextView timeoutText;
    private GLSurfaceView cameraView;
    private RecordableView faceCameraView;
    /**
     * This default applies when modelParam has no action section, and it is passed to the config
     * as the number of actions required.
     */
    private int actionCount = 3;
    /**
     * Empty by default; parseIntent only replaces it with a non-empty list from the GuideResult.
     */
    private int[] faceActions = {};
    /**
     * Holds the last percentage requested for roundMask; updateProgress animates from this value
     * to the new one.
     */
    int progress = 0;
    /**
     * Both timeouts are fixed here in milliseconds and are not taken from the GuideResult.
     */
    private int totalTimeoutMs = 10000;
    private int actionTimeoutMs = 15000;
    private boolean antiAttack = true; // 是否开启抗攻击
    private String captureActionType = "";
    private boolean videoCapture = false;
    // 配置使用Camera1 或 Camera2
    boolean useCamera2 = CameraConfig.isCamera2Enabled();
    // 是否使用前置摄像头
    private boolean preferFrontCamera = DeviceUtils.hasFrontCamera();
    /**
     * 初始化页面
     */
    private void initViews() {
        timeoutText = findViewById(R.id.tv_timeout);
        actionText = findViewById(R.id.tv_action);
        roundMask = findViewById(R.id.round_mask_view);
        notifyDialog = new BioassayNotifyDialog(this, R.string.df_bi_failed_act_compare_failed_title, "SelfLivenessBioassayNotifyDialog");

        // Only the chosen camera object is created and the other stays null, which the null checks
        // in onResume, onPause and onPreviewFrame rely on.
        if (useCamera2) {
            camera2Manager = new Camera2Manager(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
            camera2Manager.setErrorCallback(this);
            camera2Manager.setPreviewHeight(PREVIEW_HEIGHT);
            camera2Manager.setPreviewWidth(PREVIEW_WIDTH);
            camera2Manager.setFps(30);
        } else {
            cameraPreview = new FaceCamera(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), PREVIEW_WIDTH, PREVIEW_HEIGHT);
        }

        livenessHelper = new LivenessHelper(this, findViewById(R.id.liveness_layout_rootRel));
        // As a lifecycle observer, livenessHelper receives this activity's lifecycle events
        // without explicit calls from here.
        getLifecycle().addObserver(livenessHelper);
        // 设置默认待执行的动作列表
        livenessHelper.setActions(faceActions);

        // 条款跳转
        TextView agreement = findViewById(R.id.face_bottom_agreement);
        agreement.setOnClickListener(new AgreementClickListener(this));

        /*
            活体警告语
         */
        TextView livenessWarnTv = findViewById(R.id.liveness_warn_tv);
        // getTextConfig is dereferenced directly, so guideResult must carry a text config; an
        // empty livingPageTxt falls back to the built-in warning string.
        String livingPageTxt = guideResult.getTextConfig().livingPageTxt;
        livenessWarnTv.setText(TextUtils.isEmpty(livingPageTxt) ? getString(R.string.df_bio_act_face_warn) : livingPageTxt);

        final TextView voiceCtr = findViewById(R.id.face_voice_ctr);
        final SharedPrefsHelper sharedPreferences = new SharedPrefsHelper(this, "diface_prefs");
        // Voice defaults to on when nothing has been saved under "voice".
        voiceEnabled = (boolean) sharedPreferences.get("voice", true);
        updateVoiceToggle(voiceCtr, voiceEnabled);
        // The listener gets the same view and prefs helper and reaches updateVoiceToggle through
        // access$100.
        voiceCtr.setOnClickListener(new VoiceToggleListener(this, voiceCtr, sharedPreferences));

        SystemUtils.setScreenBrightness(this, 255);

        // This replaces the LivenessStartTask that start registered, and onDestroy clears it
        // again.
        AlphaFace.setModelLoadListener(new LivenessReadyListener(this));
    }

    private void updateVoiceToggle(TextView voiceCtr, boolean opened) {
        if (opened) {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs false, data holds the referenced drawable id, so the "on" icon
            // follows the current theme while the "off" state uses one fixed drawable.
            getTheme().resolveAttribute(R.attr.df_bio_voice_on, typedValue, false);
            voiceCtr.setBackgroundResource(typedValue.data);
        } else {
            voiceCtr.setBackgroundResource(R.drawable.df_bio_voice_off);
            // Turning voice off also sets the volume to zero; turning it back on does not raise
            // the volume.
            SystemUtils.setVolume((Context) this, 0);
        }
    }

    /**
     * 初始化活体检测管理类
     */
    private void initLivenessManager() {
        // Through the CompositeListener below, the tracker receives the same callbacks as
        // livenessCallback.
        livenessTracker = new LivenessTracker(captureActionType);

        // modelParam and its action, quality and capture sections are dereferenced without checks,
        // so the GuideResult must carry all of them.
        LivenessV2Config livenessConfig = new LivenessV2Config.Builder()
                .setSessionId(guideResult.getSessionId())
                .setMinFaceRatio(modelParam.getActionParam().getMinFaceRatio())
                .setMaxFaceRatio(modelParam.getActionParam().getMaxFaceRatio())

                .setBlurThreshold(modelParam.getQualityParam().getBlurThreshold())
                .setBrightnessThreshold(modelParam.getQualityParam().getBrightnessThreshold())

                .setOcclusionThreshold(modelParam.getQualityParam().getOcclusionThreshold())
                .setCenterThreshold(modelParam.getQualityParam().getCenterThreshold())
                .setFaceSizeThreshold(modelParam.getQualityParam().getFaceSizeThreshold())

                .setClarityThreshold(75L)
                .setTotalTimeout(totalTimeoutMs) // 总超时(毫秒)
                .setActionTimeout(actionTimeoutMs) // 操作超时(毫秒)
                .setAntiAttack(antiAttack) // 抗攻击开关
                .setActionCount(actionCount) // 要求完成的操作次数
                .setStrictness(modelParam.getQualityParam().getStrictness())
                .setPoseThreshold(modelParam.getActionParam().getPoseThreshold())

                .setKeepImageCount(1)

                // 指定动作列表
                .setActions(faceActions)

                // 头部偏转角度
                .setYawAngle((float) modelParam.getActionParam().getYawAngle())
                // 上/下点头角度
                .setPitchAngle((float) modelParam.getActionParam().getPitchAngle())
                // 嘴巴张开阈值
                .setMouthOpenThreshold((float) modelParam.getActionParam().getMouthOpenThreshold())
                .setCallback(new CompositeListener(
                        Arrays.asList(livenessCallback, livenessTracker))
                )
                .build();

        livenessManager = new LivenessV2Manager(livenessConfig, getLifecycle());
    }

    /**
     * 初始化接收相机数据的 View
     */
    private void initCameraView() {
        cameraView = findViewById(R.id.liveness_layout_cameraView);
        // GLSurfaceView needs the OpenGL ES 2 context version set before setRenderer is called.
        cameraView.setEGLContextClientVersion(2);

        // One CameraRenderer, built with this activity in two argument positions plus the GL view,
        // serves as both the renderer and the recordable view.
        faceCameraView = new CameraRenderer(this, this, cameraView);
        cameraView.setRenderer((CameraRenderer) faceCameraView);
        // RENDERMODE_WHEN_DIRTY draws only when a render is requested, not continuously.
        cameraView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Without captureInfo the recorder falls back to a bpp of 0.25 and an fps of 20.
        faceCameraView.setupRecorder(videoCapture,
                PREVIEW_WIDTH, PREVIEW_HEIGHT, true,
                captureInfo == null ? 0.25f : captureInfo.bpp, captureInfo == null ? 20 : captureInfo.fps);

        // RecordHelper exists only when video capture is on, and its limits keep their own
        // defaults when captureInfo is missing.
        if (videoCapture) {
            recordHelper = new RecordHelper(this, faceCameraView);
            if (captureInfo != null) {
                recordHelper.setLimits(
                        captureInfo.maxTime, captureInfo.threshold4G, captureInfo.thresholdWifi);
            }
            getLifecycle().addObserver(recordHelper);
        }
    }

    /**
     * Field initializers run at construction, before initData, so this callback is already set
     * when initLivenessManager wraps it in the CompositeListener, even though it is declared
     * later.
     */
    private LivenessV2Callback livenessCallback = new LivenessStateCallback(this);

    @Override
    public void onCameraError(String para) {
        // Camera errors are only reported with their message; the screen is not closed here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("message", para);
        DiFaceCore.getInstance()
                .report("-11", map);
    }

    /**
     * 更新进度条
     */
    private void updateProgress(int value, int maxValue) {
        if (roundMask != null) {
            // For example, value 1 of maxValue 3 gives 1.0f / 3 * 100 = 33.33, truncated to 33.
            // The float math keeps integer division from yielding 0, and any value at or above
            // maxValue pins the result to 100.
            int begin = 100;
            if (value < maxValue) {
                begin = (int) (1.0f * value / maxValue * 100);
            }
            // The animation starts from the previously stored progress and runs for 300 ms, with
            // ProgressListener receiving each animated value.
            ValueAnimator animator = ValueAnimator.ofInt(progress, begin).setDuration(300L);
            animator.addUpdateListener(new ProgressListener(this));
            animator.start();

            // progress is set to the target at once, so a call that arrives mid-animation starts
            // from this target rather than from the value currently drawn.
            progress = begin;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (useCamera2) {
            if (camera2Manager != null) {
                Camera camera = null;
                try {
                    // A front preference maps to camera id 1, otherwise 0; exceptions are
                    // swallowed, so a throw is handled like a null camera.
                    camera = camera2Manager.openCamera(this, preferFrontCamera ? 1 : 0);
                } catch (Throwable err) {
                    err.printStackTrace();
                }

                // The failure dialog can only be left through its button, and returning here skips
                // cameraView.onResume, so no preview is drawn until the retry listener acts.
                if (camera == null) {
                    new AlertDialogFragment.Builder(this)
                            .setMessage((CharSequence) "打开前置摄像头失败")
                            .setCancelable(false)
                            .setOutsideCancelable(false)
                            .setPositiveButton("", new CameraRetryListener(this))
                            .create()
                            .show(getSupportFragmentManager(), "");

                    return;
                }

                // Without a front camera the rear one keeps running, and the user is told so
                // through a dialog.
                if (!preferFrontCamera) {
                    showNoFrontCameraDialog();
                }
            }
        } else if (cameraPreview != null) {
            // 开启前置摄像头
            int cameraID = cameraPreview.openCamera(this, true);
            //检查相机是否异常
            if (cameraID == -1) {
                new AlertDialogFragment.Builder(this)
                        .setMessage((CharSequence) "打开前置摄像头失败")
                        .setCancelable(false)
                        .setOutsideCancelable(false)
                        .setPositiveButton("", new PreviewRetryListener(this))
                        .create()
                        .show(getSupportFragmentManager(), "");
                // As on the Camera2 path, a failed open returns before the GL view is resumed.
                return;
            }

            if (!cameraPreview.isFrontCamera()) {
                showNoFrontCameraDialog();
            }
        }

        // The GL view resumes only after a camera has opened on either path.
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The GL view pauses before the camera closes, and notifyDialog is dismissed while the
        // screen is paused.
        if (cameraView != null) {
            cameraView.onPause();
        }

        if (useCamera2) {
            if (camera2Manager != null) {
                // 关闭摄像头
                camera2Manager.closeCamera();
            }
        } else if (cameraPreview != null) {
            cameraPreview.closeCamera();
        }

        if (notifyDialog != null) {
            notifyDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the global AlphaFace listener leaves it no longer referring to this destroyed
        // activity.
        super.onDestroy();
        // 去除监听
        AlphaFace.setModelLoadListener((ModelLoadListener) null);
    }

    private void showNoFrontCameraDialog() {
        new CommonDialogFragment.Builder(this)
                .setTitle(getString(R.string.df_bi_act_no_front_camera_dialog_title))
                .setMessage(getString(R.string.df_bi_act_no_front_camera_dialog_msg))
                .setPositiveButton(R.string.df_ok, new NoFrontCameraListener(this))
                .setCancelable(false)
                .create()
                .show(getSupportFragmentManager(), "");
    }

    /**
     * 相机预览帧
     *
     * @param nv21Src nv21格式数据
     * @param camera
     */
    @Override
    public void onPreviewFrame(byte[] nv21Src, Camera camera) {
        // Each path drops the frame when the manager, its camera object or the frame data is
        // missing or empty.
        if (useCamera2) {
            if (livenessManager == null
                || camera2Manager == null
                || nv21Src == null
                || nv21Src.length <= 0) {

                return;
            }

            boolean isRear = !preferFrontCamera;
            // 非前置摄像头时旋转角度加 180
            int rotation = camera2Manager.getRotation(this);
            // Rear-camera frames add 180 degrees to the reported rotation, so 90 becomes 270.
            int isRearRotate = isRear ? rotation + 180 : rotation;
            // Camera2 frames use the manager's preview size, and the crop, quality and size
            // arguments come from modelParam's capture section.
            livenessManager.processFrame(nv21Src, camera2Manager.getPreviewWidth(), camera2Manager.getPreviewHeight(),
                isRearRotate,
                4,
                modelParam.getCaptureParam().getCropScale(),
                modelParam.getCaptureParam().getImageQuality(),
                modelParam.getCaptureParam().getMaxImageSize(), false);
        } else {
            if (livenessManager == null
                || cameraPreview == null
                || nv21Src == null
                || nv21Src.length <= 0) {

                return;
            }

            // 非前置摄像头时旋转角度加 180
            int contentRotateDegree = cameraPreview.isFrontCamera() ?
                cameraPreview.getRotation() : cameraPreview.getRotation() + 180;
            // Camera1 frames use the FaceCamera preview fields and its own front-camera check
            // rather than preferFrontCamera.
            livenessManager.processFrame(nv21Src,
                cameraPreview.previewWidth,
                cameraPreview.previewHeight,
                contentRotateDegree,
                4,
                modelParam.getCaptureParam().getCropScale(),
                modelParam.getCaptureParam().getImageQuality(),
                modelParam.getCaptureParam().getMaxImageSize(),
                false);
        }
    }

    @Subscribe
    public void onBioassayFailedDoneEvent(BioassayFailedEvent event) {
        // A failure posted on the bus finishes the screen with the result that the event carries.
        finishWithResult(event.result);
    }

    @Subscribe
    public void onAppealAfterCompareFailedEvent(AppealAfterCompareFailedEvent event) {
        // This event and ForceExitEvent close the screen with a plain finish, so no DiFaceResult
        // is set here.
        finish();
    }

    @Subscribe
    public void onForceExitEvent(ForceExitEvent event) {
        finish();
    }
}
