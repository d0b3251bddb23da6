package com.peltelin.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import backend.BackendStandIn;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.foundation.hybrid.view.HybridPage;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.home.component.mainview.MainViewFragment;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.msg.model.RegisterResultHomeMsg;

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

    @Test
    public void registrationResultReplacesTheRegistrationPage() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.seed("/dIndexMenu/index", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"driver_info\":"
                + "{\"reg_status\":0,\"reg_url\":\"https://reg.example/driver/register\"},\"data_info\":[],\"quick_links\":[]}}");
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class).setup().visible();
        FragmentManager pages = home.get().getSupportFragmentManager();
        try {
            // the first answer and the reload that showing the registration page asks for
            TestBackend.until(() -> BackendStandIn.requests("/dIndexMenu/index").size() >= 2 && has(pages, HybridPage.class));
            TestBackend.await("/dIndexMenu/index");
            // the menu asked for after the switch does not answer: the switch alone decides the page
            BackendStandIn.seed("/dIndexMenu/index", 500, "busy");

            RegisterResultHomeMsg.parse("{}");
            TestBackend.until(() -> has(pages, MainViewFragment.class));
            assertTrue(has(pages, MainViewFragment.class));
            assertFalse("registration page left under the home page", has(pages, HybridPage.class));
        } finally {
            home.pause().stop().destroy();
            BackendStandIn.reset();
        }
    }

    private static boolean has(FragmentManager pages, Class<?> type) {
        for (Fragment f : pages.getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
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
