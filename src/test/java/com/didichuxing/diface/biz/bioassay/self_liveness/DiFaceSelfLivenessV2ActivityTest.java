package com.didichuxing.diface.biz.bioassay.self_liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The self-liveness page: opened from a guide page, runs its actions on the camera's frames, ends the face flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiFaceSelfLivenessV2ActivityTest {

    private static final String COMPARE = "/sec/risk-gateway/common/dd_face_compare";
    private static final int W = 640, H = 480;

    /** A guide page of the flow (the SDK's guide pages extend DiFaceBaseActivity). */
    public static class GuidePage extends DiFaceBaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_diface_slef_liveness_layout;
        }

        @Override
        protected void initData() {
        }
    }

    private final AtomicReference<DiFaceResult> flowResult = new AtomicReference<>();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DiFaceFacade.instance = null;
        DiFaceFacade.getInstance().callback = flowResult::set;
        DiFaceFacade.getInstance().setSessionId("s-live");
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static GuideResult guide() {
        GuideResult g = new GuideResult();
        g.data = new GuideResult.Data();
        g.data.result = new GuideResult.Result();
        g.data.result.sessionId = "s-live";
        g.data.result.plan_content = new GuideResult.Result.PlanContent();
        g.data.result.plan_content.face_plus_action = new int[]{1, 2};
        g.data.result.modelParam = new GuideResult.ModelParam();
        g.data.result.getModelParam().getActionParam().actionCount = 2;
        return g;
    }

    private DiFaceSelfLivenessV2Activity openFromGuide() {
        GuidePage host = Robolectric.buildActivity(GuidePage.class).setup().get();
        DiFaceSelfLivenessV2Activity.start(host, guide());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        ActivityController<DiFaceSelfLivenessV2Activity> c =
                Robolectric.buildActivity(DiFaceSelfLivenessV2Activity.class, next);
        return c.setup().get();
    }

    /** A face before the camera: a lit, textured oval; moving when live. */
    private static byte[] face(int dx) {
        byte[] f = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                double ex = (x - W / 2.0 - dx) / (W / 5.0), ey = (y - H / 2.0) / (H / 3.5);
                f[y * W + x] = (byte) (ex * ex + ey * ey <= 1 ? 140 + (((x - dx) / 12 + y / 12) % 2 == 0 ? 40 : -30) : 30);
            }
        }
        return f;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void liveFacePassesTheActionsAndTheCompareEndsTheFlow() throws Exception {
        BackendStandIn.seed(COMPARE, "{\"code\":100000,\"message\":\"ok\",\"data\":{\"oneId\":\"one-7\"}}");
        DiFaceSelfLivenessV2Activity page = openFromGuide();
        page.onPreviewFrame(face(9), null);
        assertEquals(page.getString(R.string.df_bio_act_blink), page.actionText.getText().toString());

        for (int i = 0; i < 16 && !page.isFinishing(); i++) {
            page.onPreviewFrame(face(i % 2 == 0 ? 0 : 9), null);
            ShadowLooper.idleMainLooper();
        }
        waitFor(() -> flowResult.get() != null);

        assertEquals(DiFaceResult.ResultCode.SUCCESS, flowResult.get().resultCode);
        assertEquals("one-7", flowResult.get().oneId);
        assertTrue(page.isFinishing());
        assertEquals(DiFaceResult.ResultCode.SUCCESS.getCode(),
                shadowOf(page).getResultIntent().getIntExtra(DiFace.FACE_RESULT_KEY, -1));
        JSONObject compare = new JSONObject(BackendStandIn.requests(COMPARE).get(0).body);
        assertEquals("s-live", compare.getString("sessionId"));
        assertEquals("[1,2]", compare.getJSONArray("actions").toString());
    }

    @Test
    public void stillPhotoNeverPassesAndTheRunTimesOut() throws Exception {
        DiFaceSelfLivenessV2Activity page = openFromGuide();
        byte[] photo = face(0);
        for (int i = 0; i < 80 && !page.isFinishing(); i++) {
            page.onPreviewFrame(photo, null);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(DiFaceResult.ResultCode.FAILED_TIME_OUT_EXIT, flowResult.get().resultCode);
        assertTrue(BackendStandIn.requests(COMPARE).isEmpty());
    }

    @Test
    public void closingThePageCancelsTheFlow() {
        DiFaceSelfLivenessV2Activity page = openFromGuide();
        page.findViewById(R.id.df_title_close).performClick();

        assertEquals(DiFaceResult.ResultCode.USER_CANCEL, flowResult.get().resultCode);
        assertTrue(page.isFinishing());
    }

    @Test
    public void backEndsTheFlowAsCancelled() {
        DiFaceSelfLivenessV2Activity page = openFromGuide();
        page.onBackPressed();

        assertEquals(DiFaceResult.ResultCode.USER_CANCEL, flowResult.get().resultCode);
        assertTrue(page.isFinishing());
    }
}
