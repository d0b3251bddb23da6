package com.sdk.address.address.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.sdk.address.R;
import com.sdk.address.util.NestScrollViewExposeHelper;
import com.sdk.poibase.PoiSelectParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The address list footer: map entrance, the "add a new place" row (exposure tracked once) and the report blank. */
@RunWith(RobolectricTestRunner.class)
public class BottomAddressRvFooterLayoutTest {

    @Before
    public void setUp() {
        Omega.clearTrackedEvents();
    }

    private static List<String> events() {
        List<String> ids = new ArrayList<>();
        for (Event e : Omega.getTrackedEvents()) {
            ids.add(e.getEventId());
        }
        return ids;
    }

    @Test
    public void addNewRowIsExposedOnceAndReportsAMissingPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NestedScrollView scroll = new NestedScrollView(activity);
        BottomAddressRvFooterLayout footer = new BottomAddressRvFooterLayout(activity);
        scroll.addView(footer);
        activity.setContentView(scroll);
        PoiSelectParam param = new PoiSelectParam();
        param.callerId = "driver";
        footer.init(param);
        footer.setMapEntranceViewEnable(false);
        footer.setWrongReportBlankEnable(false);

        NestScrollViewExposeHelper helper = new NestScrollViewExposeHelper();
        helper.setScrollListener(scroll);
        helper.setGlobalLayoutListener(scroll);
        footer.setAddNewAddressEnable(true, helper, "s9");
        shadowOf(Looper.getMainLooper()).idle();
        helper.onGlobalLayout();
        helper.onGlobalLayout();

        assertEquals(View.GONE, footer.findViewById(R.id.poi_one_address_rv_footer_map_select_entrance).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.poi_one_address_rv_footer_wrong_report_blank).getVisibility());
        View addNew = footer.findViewById(R.id.poi_one_address_rv_footer_new_address);
        assertEquals(View.VISIBLE, addNew.getVisibility());
        assertEquals(1, java.util.Collections.frequency(events(), "poi_add_new_address_sw"));

        addNew.performClick();
        assertTrue(events().toString(), events().contains("poi_report_entrance_ck"));
        assertEquals("footer:s9", Omega.getTrackedEvents().stream().filter(e -> "poi_report_entrance_ck".equals(e.getEventId())).reduce((a, b) -> b).get().getAttr("entrance"));
    }
}
