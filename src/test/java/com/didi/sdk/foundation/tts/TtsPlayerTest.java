package com.didi.sdk.foundation.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.TtsApi;
import com.didi.sdk.foundation.tts.engine.TtsPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsPlayerTest {

    private final List<String> events = new ArrayList<>();

    private final TtsPlayer.Listener listener = new TtsPlayer.Listener() {
        @Override
        public void onTTSPlayerError(int id) {
            events.add("error " + id);
        }

        @Override
        public void onSegmentError(int id) {
            events.add("segment error " + id);
        }

        @Override
        public void onNewSegmentComplete(int id) {
            events.add("complete " + id);
        }
    };

    @Before
    public void setUp() {
        ServiceHub.getInstance().unregister(TtsApi.Engine.class);
        TtsPlayer.INSTANCE.release();
    }

    @After
    public void tearDown() {
        TtsPlayer.INSTANCE.setTaskLifecycleListener(null);
        TtsPlayer.INSTANCE.release();
    }

    @Test
    public void theAppsSpeechGoesThroughPlatformTtsAndReportsCompletion() {
        List<String> lifecycle = new ArrayList<>();
        TtsPlayer.INSTANCE.setTaskLifecycleListener(new TtsTaskLifecycleCallback() {
            @Override public void onStart(int taskId) { }
            @Override public void onComplete(int taskId) { lifecycle.add("complete " + taskId); }
            @Override public void onCancel(int taskId) { }
            @Override public void onError(int taskId) { lifecycle.add("error " + taskId); }
        });
        // the program speaks through TtsApi, whose engine ServiceHub finds in META-INF/services
        int id = TtsApi.getInstance().speak("Please pick up the passenger", 0);
        assertTrue(id > 0);

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Please pick up the passenger", shadowOf(tts).getLastSpokenText());

        // The platform engine reports the utterance done on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("complete " + id, lifecycle.get(0));
    }

    @Test
    public void cancelStopsSpeakingAndTellsLifecycleCallback() {
        List<String> lifecycle = new ArrayList<>();
        TtsPlayer.INSTANCE.init(RuntimeEnvironment.getApplication());
        TtsPlayer.INSTANCE.setTaskLifecycleListener(new TtsTaskLifecycleCallback() {
            @Override public void onStart(int taskId) { lifecycle.add("start " + taskId); }
            @Override public void onComplete(int taskId) { lifecycle.add("complete " + taskId); }
            @Override public void onCancel(int taskId) { lifecycle.add("cancel " + taskId); }
            @Override public void onError(int taskId) { lifecycle.add("error " + taskId); }
        });
        TtsPlayer.INSTANCE.play("Order cancelled", 3, listener);

        // Another id than the current task cancels nothing.
        TtsPlayer.INSTANCE.cancel(4);
        assertTrue(lifecycle.isEmpty());

        TtsPlayer.INSTANCE.cancel(3);
        assertEquals("cancel 3", lifecycle.get(0));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
    }
}
