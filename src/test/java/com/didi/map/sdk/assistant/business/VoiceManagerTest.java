package com.didi.map.sdk.assistant.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;
import com.didi.map.sdk.assistant.orange.InitParams;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.orange.OrangeCallback;
import com.didi.map.sdk.assistant.orange.PresenterFactory;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import providers.VoiceRequestListener;
import voiceengine.PlayDoneCallback;
import voiceview.VoicePresenter;

/** The assistant's VoiceManager shows and speaks its messages and acts on what the voice engine hears. */
@RunWith(RobolectricTestRunner.class)
public class VoiceManagerTest {

    private final List<String> requests = new ArrayList<>();
    private final List<Boolean> wakeUps = new ArrayList<>();
    private Activity activity;
    private DidiVoiceView voiceView;

    @Before
    public void setUp() {
        VoiceManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        voiceView = new DidiVoiceView(activity);
        activity.setContentView(voiceView);
    }

    @After
    public void tearDown() {
        VoiceManager.getInstance().quitSelfDrivingHome();
    }

    @Test
    public void recordPermissionGrantOnTheCurrentPageReachesItsPresenter() {
        final boolean[] told = new boolean[1];
        BaseOrangePresenter presenter = new BaseOrangePresenter(activity, "navi_page") {
            @Override
            public String getPresenterTag() {
                return "navi";
            }

            @Override
            public String getLogTag() {
                return "voas_test";
            }

            @Override
            public void initVoiceResources() {
            }

            @Override
            public void onVoiceAssistEnabled() {
            }

            @Override
            public void onVoiceAssistDisabled() {
            }

            @Override
            public void onAccountChanged() {
            }
        };
        presenter.onCreate(new InitParams(new OrangeCallback() {
            @Override
            public void onStatusChanged(int status) {
            }

            @Override
            public Latlng getLatLng() {
                return null;
            }

            @Override
            public void onPermissionGranted() {
                told[0] = true;
            }
        }, null, null));
        PresenterFactory.register("navi_page", presenter);
        try {
            VoiceManager manager = VoiceManager.getInstance();
            manager.setCurPage("main_page", null);
            manager.onRequestPermissionsResult(1004, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{0});
            assertFalse(told[0]);

            manager.setCurPage("navi_page", null);
            manager.onRequestPermissionsResult(1003, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{0});
            assertFalse(told[0]);
            // A refusal (-1) is no grant.
            manager.onRequestPermissionsResult(1004, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{-1});
            assertFalse(told[0]);
            manager.onRequestPermissionsResult(1004, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{0});
            assertTrue(told[0]);
        } finally {
            PresenterFactory.unregister("navi_page");
            presenter.onDestroy();
        }
    }

    private static String lastSpoken() {
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void wakesSpeaksShowsAndActsOnAVoiceCommand() {
        VoiceManager manager = VoiceManager.getInstance();
        manager.initVoiceassist(activity, "42", "13800000000", "token", "ak", "as", new VoiceRequestListener() {
            @Override
            public void onRequest(String query) {
                requests.add(query);
            }

            @Override
            public void onResponse(String query, String intent) {
            }
        }, true);
        assertTrue(manager.isInitialized());
        assertTrue(manager.isWatchingWakeupWord());

        manager.setCurPage("navi_page", new VoiceViewListener() {
            @Override
            public void onWakeUp(boolean wakeUp, PlayDoneCallback playDoneCallback) {
                wakeUps.add(wakeUp);
            }

            @Override
            public void onMultiTurnFinish() {
            }

            @Override
            public void setAudioForbidden(boolean forbidden) {
            }

            @Override
            public void setAudioForbiddenInCall(boolean forbidden) {
            }

            @Override
            public String getSessionType() {
                return "navi";
            }

            @Override
            public String getDriverId() {
                return "42";
            }

            @Override
            public String getSource() {
                return "navi_page";
            }
        });
        VoicePresenter presenter = new VoicePresenter("navi");
        voiceView.bindPresenter(presenter);

        // Registering the page's presenter plays the engine's greeting.
        manager.setDidiVoiceViewPresenter("navi_page", presenter, false, null);
        assertEquals("在呢", lastSpoken());

        // The wake word: the page is woken, a session starts and the view listens.
        manager.engine.wakeUp(false);
        assertEquals(1, wakeUps.size());
        assertFalse(wakeUps.get(0));
        assertTrue(manager.sessionId.startsWith("android:42"));
        assertTrue(presenter.isListening());
        assertEquals(View.VISIBLE, voiceView.findViewById(R.id.ddvoice_listening).getVisibility());
        assertTrue(manager.isInVoiceListeningThinking());
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertNotNull(shadowOf(audioManager).getLastAudioFocusRequest());

        // The command heard is shown and sent; the answer's intent reaches the presenter and is spoken.
        manager.engine.hear("导航去公司");
        assertEquals("导航去公司", voiceView.getText().toString());
        assertEquals(1, requests.size());
        manager.engine.answer("导航去公司", "navigate", "好的，开始导航");
        assertEquals("navigate", presenter.getIntent());
        assertEquals(State.BROADCASTRESULT, manager.getEngineState());
        assertEquals("好的，开始导航", lastSpoken());
        assertEquals(State.IDLE, manager.getEngineState());

        // A message of the assistant is shown on the page's view.
        manager.showSpeechText("前方拥堵，已为您避开");
        assertEquals("前方拥堵，已为您避开", voiceView.getText().toString());

        // The engine closing the dialogue hides the view.
        manager.engine.cancel();
        assertEquals(View.GONE, voiceView.getVisibility());
        assertFalse(presenter.isListening());
    }
}
