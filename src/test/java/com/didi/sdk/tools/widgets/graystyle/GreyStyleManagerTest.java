package com.didi.sdk.tools.widgets.graystyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;


import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GreyStyleManagerTest {

    private ActivityController<MsgBoxActivity> page;

    /** The page leaves its window, so its list's late answer lays out no view in the next test. */
    @After
    public void tearDown() {
        page.pause().stop().destroy();
    }

    /** Keeps the flag in memory, as the app's preferences would. */
    private static final class Flag implements GreyStyleFlagStorage {
        boolean enabled;

        Flag(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean isGreyStyleEnabled() {
            return enabled;
        }

        @Override
        public void setGreyStyleEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private static boolean isGrey(Activity activity) {
        return activity.getWindow().getDecorView().getLayerType() == View.LAYER_TYPE_HARDWARE;
    }

    @Test
    public void storedFlagGreysTheWhiteListPagesAndTheServerAnswerIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        Flag flag = new Flag(true);
        GreyStyleManager.init(app, callback -> callback.onNotNeedApplyGreyStyle(), flag,
                Collections.singletonList(MsgBoxActivity.class.getName()));

        page = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        assertTrue(isGrey(page.get()));
        // the answer is only stored for the next start
        assertFalse(flag.enabled);
    }

    @Test
    public void pagesOutsideTheWhiteListOrWithTheFlagOffStayInColour() {
        Application app = RuntimeEnvironment.getApplication();
        Flag flag = new Flag(false);
        GreyStyleManager.init(app, callback -> callback.onNeedApplyGreyStyle(), flag,
                Collections.singletonList("com.example.OtherPage"));
        assertTrue(flag.enabled);

        page = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        GreyStyleManager.hookActivity(page.get());
        assertFalse(isGrey(page.get()));
        assertEquals(View.LAYER_TYPE_NONE, page.get().getWindow().getDecorView().getLayerType());
    }
}
