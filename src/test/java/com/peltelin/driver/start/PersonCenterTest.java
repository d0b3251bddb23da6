package com.peltelin.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.UserInfoService;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.DriverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The person center lists the driver and the tools the backend sent; a tool opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    private ActivityController<DriverActivity> page;

    @Before
    public void setUp() {
        TestBackend.start();
        DriverInfoService.getInstance().onLogin(21L, "13800000021", "ticket-21");
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        DriverInfoService.getInstance().logout(null);
    }

    @Test
    public void showsDriverAndToolsAndOpensAToolPage() throws Exception {
        page = Robolectric.buildActivity(DriverActivity.class).setup().visible();
        TestBackend.await("/dInfoNew/index");
        DriverActivity activity = page.get();

        RecyclerView list = activity.findViewById(R.id.person_center_recyclerview);
        // the answer travels back to the main thread
        for (long end = System.currentTimeMillis() + 5000;
                list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Wang Lei", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("My income", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("Wang Lei", UserInfoService.getInstance().getName());

        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.toUri(0), opened.toUri(0).contains("driver/help"));
    }
}
