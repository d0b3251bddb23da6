// Stand-in for the one-SDK's collection entry (onesdk.OneSdkManager): not served; collects a live face from the front camera through FaceLivenessDetector and asks the backend (the stand-in at backend.url) to compare it.
package onesdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import org.json.JSONObject;

import appinfo.AppInfoProvider;
import appinfo.AppInfoRegistry;
import collect.CollectResultListener;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sdkcontext.SdkContext;

public final class OneSdkManager {
    public static final int CODE_USER_CANCEL = 700001;
    public static final int CODE_PERMISSION_DENIED = 700002;
    public static final int CODE_PARAM_ERROR = 700003;
    public static final int CODE_NETWORK_ERROR = 700004;
    public static final int CODE_NOT_INITIALIZED = 700010;
    public static final int CODE_TIMEOUT_EXIT = 700206;
    public static final int CODE_UNEXPECTED = 800000;
    /** Path of the compare request under the collection's base URL. */
    public static final String COMPARE_PATH = "sec/risk-gateway/common/dd_face_compare";
    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;
    private static final String DEFAULT_BASE_URL = "https://gateway.example/";

    private static Session current;

    private OneSdkManager() {}

    public static synchronized boolean isCollecting() {
        return current != null;
    }

    /** Starts a collection; the listener hears its end once, on the main thread. */
    public static synchronized void start(OneSdkParam param, CollectResultListener listener) {
        if (current != null) {
            deliver(listener, new CollectResult(CODE_UNEXPECTED, "collection already running", null, null));
            return;
        }
        Context context = context();
        if (context == null) {
            deliver(listener, new CollectResult(CODE_NOT_INITIALIZED, "sdk not initialized", null, null));
            return;
        }
        if (param == null || TextUtils.isEmpty(param.token) || TextUtils.isEmpty(param.sessionId)) {
            deliver(listener, new CollectResult(CODE_PARAM_ERROR, "token and sessionId are needed", null, null));
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            deliver(listener, new CollectResult(CODE_PERMISSION_DENIED, "camera permission denied", null, null));
            return;
        }
        Session s = new Session(param, listener);
        if (!s.openCamera()) {
            deliver(listener, new CollectResult(CODE_UNEXPECTED, "no camera", null, null));
            return;
        }
        current = s;
    }

    /** The camera the running collection previews from (its device), or null. */
    public static synchronized Camera currentCamera() {
        return current == null ? null : current.camera;
    }

    /** The user left the collection page. */
    public static synchronized void cancel() {
        if (current != null) {
            current.end(new CollectResult(CODE_USER_CANCEL, "user cancel", null, null));
        }
    }

    private static Context context() {
        AppInfoProvider p = AppInfoRegistry.getInstance().getProvider();
        if (p != null && p.getAppContext() != null) return p.getAppContext();
        return SdkContext.get();
    }

    private static void deliver(final CollectResultListener listener, final CollectResult result) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onCollectResult(result));
    }

    private static final class Session implements Camera.PreviewCallback {
        final OneSdkParam param;
        final CollectResultListener listener;
        final FaceLivenessDetector detector = new FaceLivenessDetector();
        Camera camera;
        boolean ended;

        Session(OneSdkParam param, CollectResultListener listener) {
            this.param = param;
            this.listener = listener;
        }

        boolean openCamera() {
            int n = Camera.getNumberOfCameras();
            if (n <= 0) return false;
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < n; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            try {
                camera = Camera.open(id);
            } catch (RuntimeException e) {
                return false;
            }
            if (camera == null) return false;
            Camera.Parameters p = camera.getParameters();
            p.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            camera.setParameters(p);
            camera.setPreviewCallback(this);
            camera.startPreview();
            return true;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            if (ended || data == null) return;
            Camera.Size size = cam.getParameters().getPreviewSize();
            int w = size.width, h = size.height;
            if (data.length < w * h) return;
            FaceLivenessDetector.State state = detector.process(data, w, h);
            if (state == FaceLivenessDetector.State.PASSED) {
                closeCamera();
                compare();
            } else if (state == FaceLivenessDetector.State.TIMED_OUT) {
                end(new CollectResult(CODE_TIMEOUT_EXIT, "no live face in time", null, null));
            }
        }

        void closeCamera() {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        void compare() {
            final String url = baseUrl() + COMPARE_PATH;
            final String body;
            try {
                body = new JSONObject()
                        .put("token", param.token)
                        .put("sessionId", param.sessionId)
                        .put("bizCode", param.bizCode)
                        .put("bizType", param.bizType.name())
                        .put("width", detector.getBestWidth())
                        .put("height", detector.getBestHeight())
                        .put("image", Base64.encodeToString(detector.getBestFrame(), Base64.NO_WRAP))
                        .toString();
            } catch (Exception e) {
                end(new CollectResult(CODE_UNEXPECTED, String.valueOf(e), null, null));
                return;
            }
            Thread t = new Thread(() -> {
                CollectResult result;
                try {
                    Request req = new Request.Builder().url(url)
                            .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
                    try (Response resp = HttpRpcClient.okHttpClient().newCall(req).execute()) {
                        String text = resp.body() == null ? "" : resp.body().string();
                        if (!resp.isSuccessful()) {
                            result = new CollectResult(CODE_NETWORK_ERROR, "http " + resp.code(), null, null);
                        } else {
                            JSONObject json = new JSONObject(text);
                            JSONObject data = json.optJSONObject("data");
                            result = new CollectResult(json.optInt("code", CODE_UNEXPECTED), json.optString("message"),
                                    data == null ? null : data.optString("oneId", null), data);
                        }
                    }
                } catch (Exception e) {
                    result = new CollectResult(CODE_NETWORK_ERROR, String.valueOf(e), null, null);
                }
                final CollectResult r = result;
                new Handler(Looper.getMainLooper()).post(() -> end(r));
            }, "onesdk-compare");
            t.start();
        }

        String baseUrl() {
            String base = !TextUtils.isEmpty(param.baseUrl) ? param.baseUrl
                    : !TextUtils.isEmpty(param.host) ? param.host : DEFAULT_BASE_URL;
            return base.endsWith("/") ? base : base + "/";
        }

        void end(CollectResult result) {
            synchronized (OneSdkManager.class) {
                if (ended) return;
                ended = true;
                if (current == this) current = null;
            }
            closeCamera();
            if (listener != null) listener.onCollectResult(result);
        }
    }
}
