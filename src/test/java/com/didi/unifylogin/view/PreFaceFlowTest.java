package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.FaceVerifyContext;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.diface.core.DiFaceFacade;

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

import java.net.URLDecoder;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import onesdk.OneSdkManager;

/**
 * The face step of the login: the backend's "pre_face" action opens the face page; its button runs
 * the app's face verification (DiFace on the front camera) and a passed face is confirmed with the
 * backend (controlAuth) before the flow ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreFaceFlowTest {

    private static final String SESSION = "/sec/risk-gateway/common/dd_face_get_session";
    private static final String COMPARE = "/sec/risk-gateway/common/dd_face_compare";
    private static final int W = OneSdkManager.PREVIEW_WIDTH;
    private static final int H = OneSdkManager.PREVIEW_HEIGHT;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.start();
        BackendStandIn.reset();
        OneLoginFacade.init(app, new LoginInitParam());
        LoginStore.getInstance().clear();
        LoginFillerFragmentManager.setActions(null);
        ListenerManager.setCustomStateFragment(null);
        ListenerManager.setFaceListener(null);
        DiFaceFacade.instance = null;
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FaceVerifyService.getInstance().init(() -> new FaceVerifyContext.Config(app, null, false, "test"));
        BackendStandIn.seed("/passport/login/v5/codeMT", "{\"errno\":0}");
        BackendStandIn.seed("/passport/login/v5/signInByCode",
                "{\"errno\":0,\"ticket\":\"tkt-face\",\"uid\":7003,\"role\":1,\"cell\":\"13812345678\"}");
        BackendStandIn.seed("/passport/login/v5/getPostLoginAction",
                "{\"errno\":0,\"actions\":[{\"name\":\"pre_face\"}]}");
    }

    @After
    public void tearDown() {
        OneSdkManager.cancel();
        ShadowLooper.idleMainLooper();
        LoginFillerFragmentManager.setActions(null);
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Fragment page(OneLoginActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    private OneLoginActivity signInToFacePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getActionApi().startOneLogin(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, started).setup().get();
        Fragment phonePage = page(activity);
        ((EditText) phonePage.getView().findViewById(R.id.et_phone)).setText("13812345678");
        phonePage.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> page(activity) instanceof VerifyCodeFragment);
        ((EditText) page(activity).getView().findViewById(R.id.et_code)).setText("1234");
        waitFor(() -> page(activity) instanceof PreFaceFragment);
        return activity;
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

    @Test
    public void passedFaceIsConfirmedAndEndsTheLogin() throws Exception {
        BackendStandIn.seed(SESSION, "{\"code\":100000,\"data\":{\"sessionId\":\"face-s-1\"}}");
        BackendStandIn.seed(COMPARE, "{\"code\":100000,\"message\":\"ok\",\"data\":{\"oneId\":\"one-9\"}}");
        BackendStandIn.seed("/passport/login/v5/ctrolAuth", "{\"errno\":0}");
        OneLoginActivity activity = signInToFacePage();
        PreFaceFragment facePage = (PreFaceFragment) page(activity);
        assertTrue(((TextView) facePage.getView().findViewById(R.id.tv_hint_cell)).getText().toString().contains("5678"));

        facePage.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> OneSdkManager.currentCamera() != null);
        for (int i = 0; i < 10 && OneSdkManager.currentCamera() != null; i++) {
            shadowOf(OneSdkManager.currentCamera()).invokePreviewCallback(faceFrame(i % 2 == 0 ? 0 : 9));
        }
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String sent = URLDecoder.decode(BackendStandIn.requests("/ctrolAuth").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("face-s-1") && sent.contains("tkt-face") && sent.contains("\"authChannel\":\"face\""));
        assertEquals("tkt-face", new JSONObject(BackendStandIn.requests(COMPARE).get(0).body).getString("token"));
    }

    @Test
    public void faceThatCannotStartShowsTheErrorAndConfirmsNothing() throws Exception {
        BackendStandIn.seed(SESSION, "{\"code\":100001,\"message\":\"bad param\"}");
        OneLoginActivity activity = signInToFacePage();
        PreFaceFragment facePage = (PreFaceFragment) page(activity);

        facePage.getView().findViewById(R.id.btn_next).performClick();
        TextView error = facePage.getView().findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertTrue(BackendStandIn.requests("/ctrolAuth").isEmpty());
        assertFalse(activity.isFinishing());
    }
}
