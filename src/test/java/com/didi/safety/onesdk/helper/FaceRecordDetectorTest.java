package com.didi.safety.onesdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Audio/face detect: the screen-recording risk (secure window, extra displays) is recorded per step of the collection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceRecordDetectorTest {

    @Test
    public void eachStepRecordsTheWindowAndTheDisplays() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FaceRecordDetector detector = new FaceRecordDetector(page);
        detector.setActivity(page);
        AtomicBoolean ran = new AtomicBoolean();

        detector.recordStatus(FaceRecordDetector.STEP_ENTER_SDK, null);
        page.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ShadowDisplayManager.addDisplay("w480dp-h800dp");
        detector.recordStatus(FaceRecordDetector.STEP_ACTION_END, () -> ran.set(true));

        JSONObject json = new JSONObject(detector.getResultJson());
        assertEquals("0", json.getJSONObject("enterSDKRecordStatus").getString("windowSecureFlag"));
        assertEquals("1", json.getJSONObject("enterSDKRecordStatus").getString("desplayScreenCount"));
        assertEquals("1", json.getJSONObject("actionEndRecordStatus").getString("windowSecureFlag"));
        assertEquals("2", json.getJSONObject("actionEndRecordStatus").getString("desplayScreenCount"));
        assertFalse(json.has("startDetectRecordStatus"));
        assertEquals(true, ran.get());
    }
}
