package com.sdk.address.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.sdk.address.R;
import com.sdk.poibase.GetUserInfoCallback;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The report button of the POI lists: a wrong place and a new place are reported to the report server. */
@RunWith(RobolectricTestRunner.class)
public class ReportPoiButtonViewTest {

    private static class User implements GetUserInfoCallback {
        @Override public String getToken() { return "t"; }
        @Override public String getUserId() { return "u1"; }
        @Override public String getUid() { return "u1"; }
        @Override public String getPhone() { return "100"; }
    }

    private FragmentActivity activity;
    private ReportPoiButtonView button;
    private PoiSelectParam param;
    private ArrayList<RpcPoi> pois;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/poi/report", "{\"errno\":0}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        button = new ReportPoiButtonView(activity);
        activity.setContentView(button);
        param = new PoiSelectParam();
        param.getUserInfoCallback = new User();
        param.addressType = 2;
        param.query = "tech";
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "p7";
        info.displayname = "Tech Park";
        pois = new ArrayList<>();
        pois.add(new RpcPoi(info));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void show(int type) {
        button.showReportButton(new ReportPoiButtonView.ShowParamBuilder().setHostActivity(activity)
                .setPoiSelectParam(param).setAddresses(pois).setSearchId("s1").setType(type));
    }

    @Test
    public void wrongPlaceIsReportedFromTheReportPage() throws Exception {
        show(0);
        assertEquals(View.VISIBLE, button.findViewById(R.id.wrong_report_flow_report).getVisibility());
        button.findViewById(R.id.wrong_report_flow_report).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportPoiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("from_rec", started.getStringExtra("from_page"));

        ReportPoiActivity page = Robolectric.buildActivity(ReportPoiActivity.class, started).setup().get();
        ListView list = page.findViewById(R.id.report_poi_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list, 0, 0);
        assertTrue(page.isFinishing());
        waitFor(() -> !BackendStandIn.requests("/poi/report").isEmpty());
        String sent = URLDecoder.decode(BackendStandIn.requests("/poi/report").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("poi_id=p7"));
        assertTrue(sent, sent.contains("page_type=TYPE_POI_ERROR"));
        assertTrue(sent, sent.contains("address_type=dropoff"));
    }

    @Test
    public void addNewPlaceIsReportedButNotFromTheSugEntry() throws Exception {
        show(1);
        assertEquals(View.GONE, button.findViewById(R.id.wrong_report_flow_add).getVisibility());
        assertEquals(View.VISIBLE, button.findViewById(R.id.wrong_report_flow_reportV2).getVisibility());

        show(0);
        button.findViewById(R.id.wrong_report_flow_add).performClick();
        waitFor(() -> !BackendStandIn.requests("/poi/report").isEmpty());
        String sent = URLDecoder.decode(BackendStandIn.requests("/poi/report").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("page_type=TYPE_ADD_NEW"));
        assertTrue(sent, sent.contains("location_type=6"));
        assertTrue(sent, sent.contains("userid=u1"));
    }
}
