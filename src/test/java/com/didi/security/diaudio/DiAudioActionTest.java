package com.didi.security.diaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.PreviewCallbackManager;
import com.didi.safety.onesdk.PreviewCallbackStatus;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.security.diaudio.model.AudioSynParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Audio detect: guide page → agreement → recording through the microphone shadow → backend verdict → behaviour trace. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiAudioActionTest {
    private static final String BASE = "/sec/risk-gateway/common/";
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private boolean finished;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ApolloHolder.asyncDetectRecord = false;
        PreviewCallbackManager.getInstance().setStatus(PreviewCallbackStatus.CALLBACK_NONE);
        BackendStandIn.seed(BASE + "verification_voiceprint_guide", "{\"apiCode\":200,\"data\":{"
                + "\"guideCopyWriting\":{\"title1\":\"Voice check\",\"title2\":\"Read aloud\",\"title3\":\"Driver Li\"},"
                + "\"guideAgreement\":{\"agreementTitle\":\"Voiceprint terms\",\"agreementExplanation\":\"I agree to \"},"
                + "\"guideRecording\":{\"recordingCopyWriting\":\"3 7 1 9\",\"recordingDuration\":2,"
                + "\"recordingVolumeCheckDecibel\":40,\"recordingVolumeCheckProportion\":0.5}}}");
        BackendStandIn.seed(BASE + "verification_voiceprint_signAgreement", "{\"apiCode\":200,\"data\":{\"code\":0}}");
        BackendStandIn.seed(BASE + "verification_voiceprint_upload", "{\"apiCode\":200,\"data\":{\"code\":0,\"message\":\"passed\"}}");
        BackendStandIn.seed(BASE + "verification_voiceprint_behaviorTrace", "{\"apiCode\":200}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        PreviewCallbackManager.getInstance().setStatus(PreviewCallbackStatus.CALLBACK_NONE);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A microphone that hears a tone of the given amplitude (0 = silence). */
    private static void microphone(final int amplitude) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int t;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * (t++) / 16000.0));
                }
                return size;
            }
        });
    }

    private void startAndReachRecording() throws InterruptedException {
        AudioSynParam param = new AudioSynParam();
        param.bizCode = 20001;
        param.token = "tkn";
        param.oneId = "one-7";
        new DiAudioAction(activity, param, new DiAudioAction.ResultListener() {
            @Override
            public void onEvent(String event) {
                events.add(event);
            }

            @Override
            public void onResult(int code, String message) {
                codes.add(code);
            }

            @Override
            public void onFinish() {
                finished = true;
            }
        }).start();
        await(() -> activity.findViewById(R.id.tv_guide_title) != null);
        assertEquals("Voice check", ((TextView) activity.findViewById(R.id.tv_guide_title)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.cb_audio_agreement)).setChecked(true);
        activity.findViewById(R.id.start_capture).performClick();
        await(() -> activity.findViewById(R.id.start_audio) != null);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Button start = activity.findViewById(R.id.start_audio);
        assertTrue(start.isEnabled());
        assertEquals("3 7 1 9", ((TextView) activity.findViewById(R.id.audio_content)).getText().toString());
        start.performClick();
    }

    @Test
    public void aSpokenRecordingIsJudgedByTheBackendAndTheTraceIsUploaded() throws Exception {
        microphone(12000);

        startAndReachRecording();
        await(() -> finished);

        assertEquals(List.of(ResultCode.SUCCESS), codes);
        List<BackendStandIn.Request> uploads = BackendStandIn.requests("verification_voiceprint_upload");
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).body.contains("audio") && uploads.get(0).body.contains("one-7"));
        List<BackendStandIn.Request> traces = BackendStandIn.requests("verification_voiceprint_behaviorTrace");
        assertEquals(1, traces.size());
        assertTrue(traces.get(0).body, traces.get(0).body.contains("record_start"));
        assertTrue(events.contains("agreement_signed"));
    }

    @Test
    public void aSilentRecordingEndsTooQuietWithoutUpload() throws Exception {
        microphone(0);

        startAndReachRecording();
        await(() -> finished);

        assertEquals(List.of(ResultCode.VOLUME_TOO_LOW), codes);
        assertTrue(BackendStandIn.requests("verification_voiceprint_upload").isEmpty());
        assertTrue(BackendStandIn.requests("verification_voiceprint_behaviorTrace").isEmpty());
    }

    @Test
    public void closingTheGuideQuitsBeforeAnythingIsRecorded() throws Exception {
        AudioSynParam param = new AudioSynParam();
        param.token = "tkn";
        new DiAudioAction(activity, param, new DiAudioAction.ResultListener() {
            @Override
            public void onEvent(String event) {
            }

            @Override
            public void onResult(int code, String message) {
                codes.add(code);
            }

            @Override
            public void onFinish() {
                finished = true;
            }
        }).start();
        await(() -> activity.findViewById(R.id.tv_guide_x) != null);
        activity.findViewById(R.id.start_capture).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(finished);
        activity.findViewById(R.id.tv_guide_x).performClick();

        assertEquals(List.of(ResultCode.USER_QUIT), codes);
        assertTrue(finished);
        assertTrue(BackendStandIn.requests("verification_voiceprint_signAgreement").isEmpty());
    }

    @Test
    public void aMicrophoneThatStopsDeliveringEndsTheRecordingWithoutUpload() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return android.media.AudioRecord.ERROR_INVALID_OPERATION;
            }
        });

        startAndReachRecording();
        await(() -> finished);

        assertEquals(List.of(ResultCode.PERMISSION_DENIED), codes);
        assertTrue(BackendStandIn.requests("verification_voiceprint_upload").isEmpty());
    }
}
