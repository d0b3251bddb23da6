package com.peltelin.driver.other.lang;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At the start the app's resources switch to the supported language the device maps onto. */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @After
    public void forgetManager() {
        // the manager keeps the preferences of this test's application
        LanguageManager.instance = null;
    }

    @Test
    public void startSwitchesResourcesToSupportedLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        // the device speaks en-US; the app supports only zh-CN, which it falls back to
        assertEquals("zh-CN", LanguageManager.getInstance().toLanguageTag(
                app.getResources().getConfiguration().getLocales().get(0)));

        // a chosen language is saved and applied; an unsupported one maps onto the default
        LanguageManager.instance = null;
        LanguageManager.getInstance().setLanguage("zh-TW");
        assertEquals("zh-CN", LanguageManager.getInstance().getSavedLanguage());
        assertEquals("zh-CN", LanguageManager.getInstance().getResourceLanguage());
    }
}
