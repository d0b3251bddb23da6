package com.peltelin.driver.order_serving.voiceassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.voiceassistant.presenter.VoiceAssistantPresenter;
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantShowType;
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView;
import com.weltetor.didispeech.asr.VoiceAsrResult;
import com.weltetor.didispeech.client.DriverSpeechServer;
import com.weltetor.didispeech.factory.AssistantClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceAssistantTest {

    private Application app;
    private DriverSpeechServer server;
    private final List<byte[]> heard = new ArrayList<>();
    private final List<Map<String, Object>> sessions = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The microphone: every read gives a frame of 0x11 samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0x11);
                return sizeInBytes;
            }
        });
        server = DriverSpeechServer.getInstance(app);
        server.setRecognizer((pcm, params) -> {
            synchronized (heard) {
                heard.add(pcm);
                sessions.add(params);
            }
            return VoiceAsrResult.of("导航去终点", "navigate", "好的，开始导航");
        });
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        AudioRecordManager.getInstance().stopRecord();
        ShadowAudioRecord.clearSource();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private VoiceAssistantPresenter openCard(VoiceAssistantView view) throws InterruptedException {
        VoiceAssistantPresenter presenter = new VoiceAssistantPresenter(app);
        presenter.setView(view);
        int before = server.getClientsCreated();
        presenter.onCreatePage();
        waitFor(() -> server.getClientsCreated() > before);
        return presenter;
    }

    @Test
    public void spokenCommandIsRecognisedFromTheMicrophoneAndAnswered() throws Exception {
        assertTrue(AudioRecordManager.getInstance().startRecord());
        VoiceAssistantView view = new VoiceAssistantView(app);
        VoiceAssistantPresenter presenter = openCard(view);

        view.performClick();
        waitFor(() -> view.getShowType() == VoiceAssistantShowType.SHOW_TYPE_NORMAL_LISTEN
                && server.getPcmBytesReceived() > 0);
        assertEquals(VoiceAssistantShowType.SHOW_TYPE_NORMAL_LISTEN, view.getShowType());
        assertEquals(app.getString(com.peltelin.driver.R.string.hh_serving_voice_assistant_listening),
                view.getStateText().toString());

        view.performClick();
        waitFor(() -> "好的，开始导航".contentEquals(view.getContentText()));

        assertEquals("好的，开始导航", view.getContentText().toString());
        assertFalse(presenter.isListening());
        synchronized (heard) {
            assertEquals(1, heard.size());
            byte[] pcm = heard.get(0);
            assertTrue(pcm.length > 0);
            assertEquals(0x11, pcm[0]);
            assertEquals(Boolean.FALSE, sessions.get(0).get("useMic"));
            assertEquals(VoiceAssistantPresenter.ACTIVATE_TYPE, sessions.get(0).get("activate_type"));
        }
        presenter.onDestroyPage();
    }

    @Test
    public void withoutTripRecordingNoAudioIsSentAndTheCardFallsBack() throws Exception {
        VoiceAssistantView view = new VoiceAssistantView(app);
        VoiceAssistantPresenter presenter = openCard(view);

        view.performClick();
        waitFor(() -> view.getShowType() == VoiceAssistantShowType.SHOW_TYPE_NORMAL_LISTEN);
        Thread.sleep(200);
        view.performClick();
        waitFor(() -> view.getShowType() == VoiceAssistantShowType.SHOW_TYPE_NORMAL_DEFAULT);

        assertEquals(VoiceAssistantShowType.SHOW_TYPE_NORMAL_DEFAULT, view.getShowType());
        assertEquals("", view.getContentText().toString());
        synchronized (heard) {
            assertTrue(heard.isEmpty());
        }
        presenter.onDestroyPage();
    }

    @Test
    public void theRecognitionCarriesTheServedOrder() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-9";
        OrderCache.getInstance().setCurrentOrder(order);
        VoiceAssistantView view = new VoiceAssistantView(app);
        VoiceAssistantPresenter presenter = openCard(view);

        view.performClick();
        waitFor(() -> appParam().contains("\"order_id\":\"o-9\""));

        assertTrue(appParam(), appParam().contains("\"order_id\":\"o-9\""));
        presenter.onDestroyPage();
    }

    /** The app parameters of the recognition session open now ("" when none is). */
    private String appParam() {
        AssistantClient client = server.getActiveClient();
        Intent config = client == null ? null : client.getAppConfig();
        String param = config == null ? null : config.getStringExtra("app_param");
        return param == null ? "" : param;
    }
}
