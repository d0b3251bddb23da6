package com.peltelin.driver.order_serving.serving.component.map.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.TtsApi;
import com.didi.sdk.business.api.VoicePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.VoiceItem;

/**
 * Navigation prompts are spoken while the app is in the background; in the foreground they are not
 * played and the listener hears an error.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviVoicePlayUtilsTest {

    private final List<String> spoken = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final VoicePlayer.Listener listener = new VoicePlayer.Listener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onError(int code) {
            events.add("error " + code);
        }
    };

    @Before
    public void setUp() {
        ServiceHub.getInstance().register(TtsApi.Engine.class, new TtsApi.Engine() {
            @Override
            public int speak(String text, int priority) {
                spoken.add(priority + ":" + text);
                return spoken.size();
            }

            @Override
            public void stop() {
            }
        });
    }

    @After
    public void tearDown() {
        ServiceHub.getInstance().unregister(TtsApi.Engine.class);
    }

    private static void appImportance(int importance) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        info.importance = importance;
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    private static VoiceItem item(String text, String path) {
        VoiceItem item = new VoiceItem();
        item.text = text;
        item.path = path;
        return item;
    }

    @Test
    public void promptIsSpokenInTheBackground() {
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);

        NaviVoicePlayUtils.playVoice(item("前方路口右转", null), listener);
        NaviVoicePlayUtils.playUrgentVoice(item("您已偏航", null), listener);

        assertEquals(List.of("2:前方路口右转", "3:您已偏航"), spoken);
        assertEquals(List.of("start", "start"), events);
    }

    @Test
    public void promptWithAMissingSoundStillSpeaksItsText() {
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);

        NaviVoicePlayUtils.playVoice(item("到达途经点", "navi/none.wav"), listener);

        assertEquals(List.of("2:到达途经点"), spoken);
        assertEquals(List.of("start"), events);
    }

    @Test
    public void promptIsNotPlayedInTheForeground() {
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        NaviVoicePlayUtils.playVoice(item("前方路口右转", null), listener);

        assertTrue(spoken.isEmpty());
        assertEquals(List.of("error -1"), events);
    }
}
