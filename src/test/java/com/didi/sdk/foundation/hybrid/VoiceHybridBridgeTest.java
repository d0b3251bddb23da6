package com.didi.sdk.foundation.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.customer.AbsVoiceBridge;
import com.didi.sdk.foundation.hybrid.customer.VoiceHybridBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class VoiceHybridBridgeTest {

    /** The order recorder as the web pages see it. */
    static final class Recorder implements HybridSpiDepsApi.AudioRecordControl {
        boolean recording;
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public boolean isRecording() {
            return recording;
        }

        @Override
        public void stopRecord() {
            calls.add("stop");
        }

        @Override
        public void pauseRecord() {
            calls.add("pause");
        }

        @Override
        public void resumeRecord() {
            calls.add("resume");
        }
    }

    static final class PageCallback implements AbsVoiceBridge.Callback {
        final List<JSONObject> uploads = new CopyOnWriteArrayList<>();
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onUploadFinish(JSONObject result) {
            uploads.add(result);
        }

        @Override
        public void onEvent(String event) {
            events.add(event);
        }

        @Override
        public void onLocalFinish(JSONObject result) {
        }
    }

    private final Recorder recorder = new Recorder();
    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        HybridSpiDepsApi.setAudioRecordControl(recorder);
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        HybridSpiDepsApi.setAudioRecordControl(null);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageDuringAnOrderRecordingWaitsUntilTheRecordingStops() throws Exception {
        BackendStandIn.seed("/kefu/voice/message", "{\"errno\":0,\"reply\":\"received\"}");
        recorder.recording = true;
        PageCallback callback = new PageCallback();
        VoiceHybridBridge bridge = new VoiceHybridBridge(callback, page.get());

        bridge.handleMessage(new JSONObject().put("text", "my passenger left a bag"));
        // the order recording is paused for the customer-service voice, nothing is sent yet
        assertEquals("pause", recorder.calls.get(0));
        assertTrue(BackendStandIn.requests("/kefu/voice/message").isEmpty());

        HybridSpiDepsApi.dispatchAudioRecordStop();
        await(() -> !callback.uploads.isEmpty());
        assertEquals("received", callback.uploads.get(0).getString("reply"));
        assertTrue(BackendStandIn.requests("/kefu/voice/message").get(0).body.contains("my passenger left a bag"));

        // back on the page: the order recording goes on
        bridge.onResume();
        assertEquals("resume", recorder.calls.get(recorder.calls.size() - 1));
    }

    @Test
    public void aHeldMessageIsSentOnceTheRecordingPauses() throws Exception {
        BackendStandIn.seed("/kefu/voice/message", "{\"errno\":0,\"reply\":\"received\"}");
        recorder.recording = true;
        PageCallback callback = new PageCallback();
        VoiceHybridBridge bridge = new VoiceHybridBridge(callback, page.get());

        bridge.handleMessage(new JSONObject().put("text", "my passenger left a bag"));
        // the recorder reports the pause the bridge asked for: the message goes out without a stop
        HybridSpiDepsApi.dispatchAudioRecordPause();
        await(() -> !callback.uploads.isEmpty());
        assertEquals(1, BackendStandIn.requests("/kefu/voice/message").size());
    }

    @Test
    public void aHeldMessageIsSentOnlyOnceWhenTheRecordingGoesOn() throws Exception {
        BackendStandIn.seed("/kefu/voice/message", "{\"errno\":0,\"reply\":\"received\"}");
        recorder.recording = true;
        PageCallback callback = new PageCallback();
        VoiceHybridBridge bridge = new VoiceHybridBridge(callback, page.get());
        bridge.handleMessage(new JSONObject().put("text", "my passenger left a bag"));
        HybridSpiDepsApi.dispatchAudioRecordStop();
        await(() -> !callback.uploads.isEmpty());

        // back on the page the order recording goes on; then the driver sends a second message
        bridge.onResume();
        HybridSpiDepsApi.dispatchAudioRecordResume();
        bridge.handleMessage(new JSONObject().put("action", "send").put("data", new JSONObject().put("text", "thanks")));
        // the recording goes on again, so the second message waits for the pause it asks for
        assertEquals("pause", recorder.calls.get(recorder.calls.size() - 1));
        HybridSpiDepsApi.dispatchAudioRecordPause();
        await(() -> callback.uploads.size() > 1);
        List<BackendStandIn.Request> sent = BackendStandIn.requests("/kefu/voice/message");
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).body.contains("thanks"));
    }

    @Test
    public void withoutARecordingThePagesCommandsGoStraightToTheVoiceSession() throws Exception {
        PageCallback callback = new PageCallback();
        VoiceHybridBridge bridge = new VoiceHybridBridge(callback, page.get());
        bridge.handleMessage(new JSONObject().put("action", "start"));
        bridge.handleMessage(new JSONObject().put("action", "stop"));
        assertEquals(2, callback.events.size());
        assertEquals("start", callback.events.get(0));
        assertEquals("stop", callback.events.get(1));
        assertTrue(recorder.calls.isEmpty());
    }
}
