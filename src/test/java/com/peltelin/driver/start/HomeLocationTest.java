package com.peltelin.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import backend.BackendStandIn;

import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home's location header shows the place the backend names and reloads it on refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest {

    private static final String PATH = "/dHomeLocInfo/index";
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        BackendStandIn.seed(PATH, new String(Files.readAllBytes(
                Paths.get("src/test/resources/backend/dHomeLocInfo_index.json")), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
        }
        // later tests get the shipped answer again
        setUp();
    }

    @Test
    public void headerShowsPlaceAndRefreshButtonReloadsIt() throws Exception {
        int before = BackendStandIn.requests(PATH).size();
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = home.get();
        TestBackend.until(() -> activity.findViewById(R.id.locTv) != null);

        TextView place = activity.findViewById(R.id.locTv);
        TestBackend.until(() -> "Beijing · Wangjing SOHO".equals(place.getText().toString()));
        assertEquals("Beijing · Wangjing SOHO", place.getText().toString());
        View refresh = activity.findViewById(R.id.refreshBtn);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        // the backend cannot place the driver now: the header says so
        BackendStandIn.seed(PATH, "{\"errno\":0,\"data\":{\"status\":2}}");
        Thread.sleep(600); // past the fast-click guard
        refresh.performClick();
        TestBackend.until(() -> activity.getString(R.string.home_loc_error_tips).equals(place.getText().toString()));
        assertEquals(activity.getString(R.string.home_loc_error_tips), place.getText().toString());
        assertTrue(BackendStandIn.requests(PATH).size() >= before + 2);
    }
}
