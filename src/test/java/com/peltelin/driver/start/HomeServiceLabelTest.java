package com.peltelin.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;
import com.youth.banner.Banner;

import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The service label area under the data panel shows the menu answer's quick links as a banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceLabelTest {

    private ActivityController<MainActivity> home;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void forgetLastTap() throws Exception {
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("sLastClick");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** The seeded menu goes away with the test: the next one gets the shipped answer again. */
    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        BackendStandIn.reset();
    }

    private MainActivity startHome(String quickLinks) throws Exception {
        BackendStandIn.seed("/dIndexMenu/index", "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{"
                + "\"driver_info\":{\"reg_status\":1,\"biz_status\":1},"
                + "\"data_info\":[{\"title\":\"Orders today\",\"value\":\"3\"}],"
                + "\"quick_links\":" + quickLinks + "}}");
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestBackend.until(() -> home.get().findViewById(R.id.controlPanel) != null);
        return home.get();
    }

    @Test
    public void quickLinksShowAsBannerPagesThatOpenTheirPage() throws Exception {
        MainActivity activity = startHome("[{\"content\":\"Driver school\",\"jump_url\":\"https://h5.example/school\"},"
                + "{\"content\":\"Rewards\",\"jump_url\":\"https://h5.example/rewards\"}]");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_layout).getVisibility());
        Banner banner = activity.findViewById(R.id.banner_view);
        assertEquals(2, banner.getRealCount());

        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 270);
        View page = pages.getLayoutManager().findViewByPosition(banner.getCurrentItem());
        assertNotNull(page);
        // the banner loops on its own: the page shown is either link, and a tap opens that one's page
        String shown = String.valueOf(page.getContentDescription());
        assertTrue(shown, shown.equals("Driver school") || shown.equals("Rewards"));
        page.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        String expected = shown.equals("Driver school") ? "h5.example/school" : "h5.example/rewards";
        assertTrue(opened.toUri(0), opened.toUri(0).contains(expected));
    }

    @Test
    public void noQuickLinksHideTheBanner() throws Exception {
        MainActivity activity = startHome("[]");
        assertEquals(View.GONE, activity.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sub_info_view_layout).getVisibility());
    }
}
