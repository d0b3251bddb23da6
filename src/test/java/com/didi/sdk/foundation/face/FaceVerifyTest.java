package com.didi.sdk.foundation.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;

import android.content.Intent;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.DriverInfoService;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import org.robolectric.Robolectric;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didichuxing.diface.core.DiFaceResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import onesdk.OneSdkManager;

/**
 * Face verify: the FaceVerifyService the app starts runs DiFace on the front camera and hands the
 * compare's result back; the trip end's face check goes through it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyTest {

    private static final String SESSION = "/sec/risk-gateway/common/dd_face_get_session";
    private static final String COMPARE = "/sec/risk-gateway/common/dd_face_compare";
    private static final int W = OneSdkManager.PREVIEW_WIDTH;
    private static final int H = OneSdkManager.PREVIEW_HEIGHT;

    private Application app;
    private final FaceVerifyService.Scene scene = new FaceVerifyService.Scene("online");

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.start();
        BackendStandIn.reset();
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BackendStandIn.seed(SESSION, "{\"code\":100000,\"data\":{\"sessionId\":\"s-1\"}}");
    }

    @After
    public void tearDown() {
        OneSdkManager.cancel();
        ShadowLooper.idleMainLooper();
    }

    private FaceVerifyService.IBusinessFunction function(final String token) {
        return new FaceVerifyService.IBusinessFunction() {
            @Override public FaceVerifyService.Scene getScene() { return scene; }
            @Override public int getBizCode() { return 10001; }
            @Override public String getToken() { return token; }
            @Override public String getSessionId() { return ""; }
            @Override public String getUserInfo() { return "{\"name\":\"driver\"}"; }
        };
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A dark frame with a lit, textured face in the middle, shifted by dx. */
    private static byte[] faceFrame(int dx) {
        byte[] f = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                double ex = (x - W / 2.0 - dx) / (W / 5.0), ey = (y - H / 2.0) / (H / 3.5);
                int v = 30;
                if (ex * ex + ey * ey <= 1) {
                    v = 140 + (((x - dx) / 12 + y / 12) % 2 == 0 ? 40 : -30);
                }
                f[y * W + x] = (byte) v;
            }
        }
        return f;
    }

    private static void feed(int frames, boolean moving) {
        for (int i = 0; i < frames && OneSdkManager.currentCamera() != null; i++) {
            Camera camera = OneSdkManager.currentCamera();
            shadowOf(camera).invokePreviewCallback(faceFrame(moving ? (i % 2 == 0 ? 0 : 9) : 0));
        }
    }

    @Test
    public void liveFaceIsComparedAndPasses() throws Exception {
        BackendStandIn.seed(COMPARE, "{\"code\":100000,\"message\":\"ok\",\"data\":{\"oneId\":\"one-7\"}}");
        final AtomicReference<FaceVerifyService.Result> result = new AtomicReference<>();
        FaceVerifyService.getInstance().registerFunction(function("tkn"), result::set);

        waitFor(() -> OneSdkManager.currentCamera() != null);
        feed(10, true);
        waitFor(() -> result.get() != null);

        assertEquals(DiFaceResult.ResultCode.SUCCESS.getCode(), result.get().code);
        assertTrue(result.get().isPassed());
        assertEquals("s-1", result.get().sessionId);
        List<BackendStandIn.Request> compare = BackendStandIn.requests(COMPARE);
        assertEquals(1, compare.size());
        JSONObject body = new JSONObject(compare.get(0).body);
        assertEquals("tkn", body.getString("token"));
        assertEquals("s-1", body.getString("sessionId"));
        assertFalse(body.getString("image").isEmpty());
    }

    @Test
    public void tripEndFaceCheckReachesTheFaceStandIn() throws Exception {
        BackendStandIn.seed(COMPARE, "{\"code\":100000,\"message\":\"ok\",\"data\":{}}");
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        BackendStandIn.seed((base.endsWith("/") ? base : base + "/") + "dGetOrderFinalDetail/index",
                "{\"errno\":0,\"data\":{\"order_id\":\"o-5\",\"order_status\":5,\"total_fee\":\"9.00\","
                        + "\"pay_status\":1,\"soter_detail\":{\"face\":{\"status\":4,\"biz_code\":10002,"
                        + "\"face_session\":\"\"}}}}");
        DriverInfoService.getInstance().onLogin(42L, "13800000000", "tkn-5");
        TripEndActivity page = Robolectric.buildActivity(TripEndActivity.class, new Intent()
                .putExtra(TripEndActivity.PARAMS_OID, "o-5")).setup().get();
        waitFor(() -> page.getDetailPresenter() != null && page.getDetailPresenter().getParent().getTripEndInfo().getFace() != null);

        page.getDetailPresenter().onPayClick();
        waitFor(() -> OneSdkManager.currentCamera() != null);
        feed(10, true);
        waitFor(() -> !BackendStandIn.requests(COMPARE).isEmpty());

        assertEquals(10002, new JSONObject(BackendStandIn.requests(COMPARE).get(0).body).getInt("bizCode"));
        // the passed check lets the driver go on taking orders: that start-off ends in this test
        waitFor(() -> !BackendStandIn.requests("dSetOnlineStatus/index").isEmpty()
                && !com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService.getInstance().isStartingOff());
    }

    @Test
    public void stillPhotoNeverPassesLiveness() throws Exception {
        final AtomicReference<FaceVerifyService.Result> result = new AtomicReference<>();
        FaceVerifyService.getInstance().registerFunction(function("tkn"), result::set);

        waitFor(() -> OneSdkManager.currentCamera() != null);
        feed(200, false);
        waitFor(() -> result.get() != null);

        assertEquals(DiFaceResult.ResultCode.FAILED_TIME_OUT_EXIT.getCode(), result.get().code);
        assertTrue(BackendStandIn.requests(COMPARE).isEmpty());
    }

    @Test
    public void expiredTicketSignsTheDriverOut() throws Exception {
        DriverInfoService.getInstance().onLogin(42L, "13800000000", "old-ticket");
        BackendStandIn.seed(COMPARE, "{\"code\":100020,\"message\":\"token expired\"}");
        final AtomicReference<FaceVerifyService.Result> result = new AtomicReference<>();
        FaceVerifyService.getInstance().registerFunction(function("old-ticket"), result::set);

        waitFor(() -> OneSdkManager.currentCamera() != null);
        feed(10, true);
        waitFor(() -> result.get() != null);

        assertNotNull(result.get());
        assertEquals(DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.getCode(), result.get().code);
        assertFalse(DriverInfoService.getInstance().isLogin());
    }
}
