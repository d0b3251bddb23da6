package com.peltelin.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStandIn;

import com.didi.sdk.business.api.ConfigManager;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.home.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// a phone's screen: the home cards below the location header and data panel are laid out
@Config(qualifiers = "w360dp-h760dp")
public class HomeStartTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void launcherShowsHomeWithBackendData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DriverApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class, launch).setup().visible();
        MainActivity activity = home.get();
        List<String> texts = new ArrayList<>();
        TestBackend.until(() -> {
            texts.clear();
            collect(activity.findViewById(R.id.homeDataPanel), texts);
            return texts.contains("326.50 CNY");
        });
        assertTrue(texts.toString(), texts.contains("Today's income"));
        assertTrue(texts.toString(), texts.contains("326.50 CNY"));
        assertTrue(texts.toString(), texts.contains("Orders today"));
        assertFalse(BackendStandIn.requests("/dGetConfig/index").isEmpty());
        assertFalse(ConfigManager.getInstance().getConfig().isMaintenance());
        // the home cards below the data panel come from the backend's home index
        List<String> cards = new ArrayList<>();
        TestBackend.until(() -> {
            cards.clear();
            collect(activity.findViewById(R.id.homeCardList), cards);
            return cards.contains("Wallet");
        });
        assertTrue(cards.toString(), cards.contains("Wallet"));
        // the activity stack is process-wide: the home goes away with the test
        home.pause().stop().destroy();
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
