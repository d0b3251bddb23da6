package com.didi.nav.driving.sdk.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;
import com.didi.unifylogin.store.LoginStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import backend.BackendStandIn;

/** A key report of a self-driving navigation: the report is sent, and its event reaches the traffic service. */
@RunWith(RobolectricTestRunner.class)
public class SelfDrivingReportHelperTest {

    private static final String EVENT_PATH = "/map/traffic/event/report";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        LoginStore.setContext(context);
        LoginStore.getInstance().clear();
        SelfDrivingReportHelper.setReportType("-1");
        SelfDrivingReportHelper.setLatitude("0");
        SelfDrivingReportHelper.setLongitude("0");
    }

    @After
    public void tearDown() {
        SelfDrivingReportHelper.getInstance().unregisterReceiver2(context);
        LoginStore.getInstance().clear();
    }

    @Test
    public void aSucceededReportTellsTheTrafficServiceWhereAndWhat() throws Exception {
        SelfDrivingReportHelper.getInstance().registerReceiver2(context);
        ReportItem item = new ReportItem();
        item.showInfo.report_type = "3";
        item.mapParameter = new MapParameter();
        item.mapParameter.latitude = "40.05";
        item.mapParameter.longitude = "116.30";
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(
                new Intent("one_key_report_click_action").putExtra("one_key_report_item_data", item));
        ReportResult result = new ReportResult();
        result.report_id = "r-9";
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(
                new Intent("one_key_report_notify_action").putExtra("one_key_report_notify_result", result));

        for (int i = 0; i < 200 && BackendStandIn.requests(EVENT_PATH).isEmpty(); i++) {
            Thread.sleep(20);
        }
        JSONObject sent = new JSONObject(BackendStandIn.requests(EVENT_PATH).get(0).body);
        assertEquals(3, sent.getInt("event_type"));
        assertEquals("r-9", sent.getString("report_id"));
        assertEquals(40.05, sent.getDouble("lat"), 1e-9);
    }

    @Test
    public void startReportNeedsASignedInDriverAndSendsTheReport() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(SelfDrivingReportHelper.getInstance().startReport(activity, null));

        LoginStore.getInstance().saveLoginInfo("tok-r", "", System.currentTimeMillis(), 1);
        ReportSession.getInstance().setOrderId("o-77");
        assertTrue(SelfDrivingReportHelper.getInstance().startReport(activity, null));
        for (int i = 0; i < 200 && BackendStandIn.requests("/poi/report").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String body = URLDecoder.decode(BackendStandIn.requests("/poi/report").get(0).body, "UTF-8");
        assertTrue(body, body.contains("tok-r"));
        assertTrue(body, body.contains("o-77"));
        assertTrue(body, body.contains("report_source"));
        ReportSession.getInstance().setOrderId("");
    }
}
