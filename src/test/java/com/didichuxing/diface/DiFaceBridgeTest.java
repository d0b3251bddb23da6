package com.didichuxing.diface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Bundle;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.gauze.DiFaceGauze;
import com.didichuxing.diface.gauze.DiFaceGauzeConfig;
import com.didichuxing.diface.gauze.IDiFaceGauzeCallback;
import com.didichuxing.diface.greatwall.DFComponentImpl;
import com.didichuxing.diface.jsbridge.DiFaceDetectionModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import onesdk.OneSdkManager;

/** Face and mask recognition started by a web page through the bridge module, and by the great-wall face component. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiFaceBridgeTest {

    private static final String COMPARE = "/sec/risk-gateway/common/dd_face_compare";
    private static final int W = OneSdkManager.PREVIEW_WIDTH;
    private static final int H = OneSdkManager.PREVIEW_HEIGHT;

    private Activity page;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DiFaceFacade.instance = null;
        DiFaceGauze.callback = null;
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        OneSdkManager.cancel();
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A live face before the camera: a lit, textured oval that moves between frames. */
    private static void showLiveFace() throws InterruptedException {
        waitFor(() -> OneSdkManager.currentCamera() != null);
        for (int i = 0; i < 10 && OneSdkManager.currentCamera() != null; i++) {
            int dx = i % 2 == 0 ? 0 : 9;
            byte[] f = new byte[W * H * 3 / 2];
            for (int y = 0; y < H; y++) {
                for (int x = 0; x < W; x++) {
                    double ex = (x - W / 2.0 - dx) / (W / 5.0), ey = (y - H / 2.0) / (H / 3.5);
                    f[y * W + x] = (byte) (ex * ex + ey * ey <= 1 ? 140 + (((x - dx) / 12 + y / 12) % 2 == 0 ? 40 : -30) : 30);
                }
            }
            shadowOf(OneSdkManager.currentCamera()).invokePreviewCallback(f);
        }
    }

    private DiFaceDetectionModule bridgeModule() throws Exception {
        DiFace.registerJsModule();
        Class<?> type = FusionEngine.getExportModule("DiFaceDetectionModule");
        HybridableContainer container = new HybridableContainer() {
            @Override public Activity getActivity() { return page; }
            @Override public FusionWebView getWebView() { return null; }
        };
        return (DiFaceDetectionModule) type.getConstructor(HybridableContainer.class).newInstance(container);
    }

    @Test
    public void pageFaceRecognizeGetsTheResultBack() throws Exception {
        BackendStandIn.seed(COMPARE, "{\"code\":100001,\"message\":\"比对不通过\",\"data\":{\"oneId\":\"one-2\"}}");
        final AtomicReference<Object> answer = new AtomicReference<>();
        CallbackFunction js = result -> answer.set(result[0]);

        bridgeModule().faceRecognize(new JSONObject().put("bizCode", 10002).put("token", "tkn")
                .put("sessionId", "s-page"), js);
        showLiveFace();
        waitFor(() -> answer.get() != null);

        JSONObject data = (JSONObject) answer.get();
        assertEquals(104, data.getInt("faceResultCode"));
        JSONObject compare = new JSONObject(BackendStandIn.requests(COMPARE).get(0).body);
        assertEquals("s-page", compare.getString("sessionId"));
        assertEquals("tkn", compare.getString("token"));
    }

    @Test
    public void pageMaskRecognizeReportsTheStatusTheServerGave() throws Exception {
        BackendStandIn.seed(COMPARE, "{\"code\":100000,\"message\":\"ok\",\"data\":{\"status\":0}}");
        final AtomicReference<Object> answer = new AtomicReference<>();

        bridgeModule().maskRecognize(new JSONObject().put("bizCode", "10003").put("token", "tkn")
                .put("sessionId", "s-mask"), result -> answer.set(result[0]));
        showLiveFace();
        waitFor(() -> answer.get() != null);

        assertEquals(IDiFaceGauzeCallback.RESULT_SUCCESS, ((JSONObject) answer.get()).getInt("faceResultCode"));
        assertEquals("TYPE_MASK", new JSONObject(BackendStandIn.requests(COMPARE).get(0).body).getString("bizType"));
    }

    @Test
    public void pageMaskRecognizeAnswersThePageAfterAnEarlierInvalidStart() throws Exception {
        BackendStandIn.seed(COMPARE, "{\"code\":100000,\"message\":\"ok\",\"data\":{\"status\":0}}");
        final AtomicReference<Integer> earlier = new AtomicReference<>();
        DiFaceGauze.initialize(new DiFaceGauzeConfig.Builder(page).setBizCode("10003").build(), earlier::set);
        final AtomicReference<Object> answer = new AtomicReference<>();

        bridgeModule().maskRecognize(new JSONObject().put("bizCode", "10003").put("token", "tkn")
                .put("sessionId", "s-mask"), result -> answer.set(result[0]));
        showLiveFace();
        waitFor(() -> answer.get() != null);

        assertEquals(IDiFaceGauzeCallback.RESULT_SUCCESS, ((JSONObject) answer.get()).getInt("faceResultCode"));
        assertEquals(Integer.valueOf(IDiFaceGauzeCallback.RESULT_INVALID_PARAMS), earlier.get());
    }

    @Test
    public void greatWallFaceComponentPassesTheFlow() throws Exception {
        BackendStandIn.seed(COMPARE, "{\"code\":100000,\"message\":\"ok\",\"data\":{\"oneId\":\"one-9\"}}");
        final AtomicReference<Object[]> flow = new AtomicReference<>();
        Bundle param = new Bundle();
        param.putString("token", "tkn");
        param.putInt("bizCode", 10004);
        param.putString("sessionId", "s-gw");
        DFComponentImpl component = new DFComponentImpl();

        component.onCreate(page, param, (status, data) -> flow.set(new Object[]{status, data}));
        component.onResume();
        showLiveFace();
        waitFor(() -> flow.get() != null);

        assertEquals(0, flow.get()[0]);
        JSONObject data = (JSONObject) flow.get()[1];
        assertEquals(0, data.getInt("code"));
        assertNotNull(data.getString("msg"));
    }
}
