package com.didi.sdk.business.core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.didi.sdk.business.core.setting.api.SettingManager;
import com.didi.sdk.business.core.setting.api.SettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    /** The settings module as a host declares it in META-INF/services (see test resources). */
    public static class RecordingSettingService implements SettingService {
        static final List<String> calls = new ArrayList<>();
        static Context lastContext;

        @Override
        public void init(Context context) {
            lastContext = context;
            calls.add("init");
        }

        @Override
        public void release(Context context) {
            lastContext = context;
            calls.add("release");
        }
    }

    @Test
    public void lifecycleReachesTheDeclaredSettingService() {
        RecordingSettingService.calls.clear();
        Context app = RuntimeEnvironment.getApplication();

        SettingManager.getInstance().init(app);
        SettingManager.getInstance().release(app);

        assertEquals("[init, release]", RecordingSettingService.calls.toString());
        assertSame(app, RecordingSettingService.lastContext);
    }
}
