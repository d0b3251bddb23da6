package com.didi.security.diface.appeal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.sdk.view.dialog.alert.AlertDialogBuilder;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.appeal.model.AppealModel;
import com.didi.security.diface.bioassay.DiFaceFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Appeal: the photo page takes a photo through the camera shadow and the appeal is submitted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoSubmitActTest {
    private final List<Integer> results = new ArrayList<>();
    private ActivityController<PhotoSubmitAct> page;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        OneSdkManager.start(app, new DiFaceFacade((code, data) -> results.add(code)), new OneSdkManager.UiConfig(1));
        AppealParam param = new AppealParam();
        param.token = "tkn";
        param.bizCode = "2";
        param.name = "Wang Fang";
        PhotoSubmitAct.start(app, param);
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(PhotoSubmitAct.class, intent).setup();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private void takePhoto() {
        PhotoSubmitAct act = page.get();
        act.findViewById(R.id.iv_appeal_photo).performClick();
        Intent photo = shadowOf(act).getNextStartedActivity();
        assertEquals(TakePhotoAct.class.getName(), photo.getComponent().getClassName());
        ActivityController<TakePhotoAct> shot = Robolectric.buildActivity(TakePhotoAct.class, photo).setup();
        Camera camera = shot.get().camera;
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (i * 31);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(shot.get().isFinishing());
        shot.destroy();
    }

    @Test
    public void aPhotoTakenIsSubmittedAndTheSuccessDialogEndsTheAppeal() throws Exception {
        BackendStandIn.seed(AppealModel.SUBMIT_PATH, "{\"apiCode\":200,\"data\":{\"code\":100000,\"message\":\"received\"}}");
        PhotoSubmitAct act = page.get();
        Button submit = act.findViewById(R.id.submit_btn);
        assertFalse(submit.isEnabled());

        takePhoto();
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(() -> act.getSupportFragmentManager().findFragmentByTag("") != null);

        Fragment dialog = act.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog instanceof AlertDialogBuilder.AlertDialogFragment);
        List<BackendStandIn.Request> sent = BackendStandIn.requests(AppealModel.SUBMIT_PATH);
        assertEquals(1, sent.size());
        String body = sent.get(0).body;
        assertTrue(body.contains("name=\"bareHeadPhoto\"; filename=\"face.jpg\"") && body.contains("name=\"sc\"")
                && body.contains("tkn"));
        ((AlertDialogBuilder.AlertDialogFragment) dialog).getPositiveButton().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(ResultCode.SUCCESS), results);
        assertTrue(act.isFinishing());
        page.destroy();
    }

    @Test
    public void theNameGivenIsSentWithTheAppeal() throws Exception {
        BackendStandIn.seed(AppealModel.SUBMIT_PATH, "{\"apiCode\":200,\"data\":{\"code\":100000,\"message\":\"received\"}}");
        PhotoSubmitAct act = page.get();
        takePhoto();
        act.findViewById(R.id.submit_btn).performClick();
        await(() -> act.getSupportFragmentManager().findFragmentByTag("") != null);

        assertTrue(BackendStandIn.requests(AppealModel.SUBMIT_PATH).get(0).body.contains("Wang Fang"));
        page.destroy();
    }

    @Test
    public void aRefusedAppealLetsTheDriverSubmitAgain() throws Exception {
        BackendStandIn.seed(AppealModel.SUBMIT_PATH, "{\"apiCode\":200,\"data\":{\"code\":200101,\"message\":\"photo unclear\"}}");
        PhotoSubmitAct act = page.get();
        takePhoto();
        Button submit = act.findViewById(R.id.submit_btn);
        submit.performClick();
        assertFalse(submit.isEnabled());
        await(submit::isEnabled);

        assertTrue(submit.isEnabled());
        assertTrue(results.isEmpty());
        assertFalse(act.isFinishing());
        page.destroy();
    }

    @Test
    public void backCancelsTheAppealWithoutSending() {
        page.get().findViewById(R.id.title_left_btn).performClick();

        assertEquals(List.of(ResultCode.USER_CANCEL), results);
        assertTrue(page.get().isFinishing());
        assertTrue(BackendStandIn.requests(AppealModel.SUBMIT_PATH).isEmpty());
        page.destroy();
    }
}
