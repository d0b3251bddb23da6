package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.pre.InviteDetailFragment;
import com.didi.sdk.business.core.sfc.pre.SFCBaseTravelBeforeDetailFragment;
import com.didi.sdk.business.core.sfc.pre.SFCTravelBeforeDetailActivity;
import com.didi.sdk.business.core.sfc.pre.dialog.SFCTravelRouteScheduleDialogFragment;
import com.didi.sdk.business.core.sfc.pre.util.TravelRouteDialogManager;
import com.didi.sdk.business.view.button.SecurityGrabButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCTravelBeforeDetailTest {

    private static final String DETAIL = "{\"errno\":0,\"data\":{\"travel_id\":\"t1\",\"title\":\"Leaving at 08:30\","
            + "\"subtitle\":\"2 passengers\",\"extra_info\":\"Fare includes tolls\","
            + "\"travel_info\":{\"travel_id\":\"t1\",\"route_id\":\"r5\",\"btn_text\":\"Set off now\"},"
            + "\"order_list\":[{\"oid\":\"o1\",\"passenger_name\":\"Li\",\"from_name\":\"Haidian\",\"to_name\":\"Tianjin\",\"price\":\"88\"},"
            + "{\"oid\":\"o2\",\"passenger_name\":\"Wang\",\"from_name\":\"Chaoyang\",\"to_name\":\"Tianjin\",\"price\":\"75\"}]}}";

    private static final String ROUTE = "{\"errno\":0,\"data\":{\"title\":\"Route schedule\","
            + "\"route_points\":[{\"name\":\"Haidian\",\"desc\":\"Pick up Li\",\"time\":\"08:30\"},"
            + "{\"name\":\"Tianjin\",\"desc\":\"Drop off Li\",\"time\":\"10:10\"}],"
            + "\"change_options\":[{\"text\":\"Pick up Wang first\",\"ch_type\":\"2\",\"oid\":\"o2\"}]}}";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        SecurityGrabButton.resetCountdown();
    }

    @After
    public void tearDown() {
        TravelRouteDialogManager.closeRouteDialog();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String sent(String path, int index) {
        BackendStandIn.Request r = BackendStandIn.requests(path).get(index);
        return r.query + "&" + r.body;
    }

    private SFCTravelBeforeDetailActivity open(boolean invite) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        if (invite) {
            SFCTravelBeforeDetailActivity.startInviteDetail(caller, "t1", "o1", "tk9");
        } else {
            SFCTravelBeforeDetailActivity.startTravelDetail(caller, "t1", null);
        }
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SFCTravelBeforeDetailActivity.class, started).setup().get();
    }

    private static SFCBaseTravelBeforeDetailFragment page(SFCTravelBeforeDetailActivity activity) {
        return (SFCBaseTravelBeforeDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sfc_travel_before_content);
    }

    @Test
    public void travelDetailShowsTheTravelAndItsRoute() throws Exception {
        BackendStandIn.seed("/dGetTravelDetail", DETAIL);
        SFCTravelBeforeDetailActivity activity = open(false);
        SFCBaseTravelBeforeDetailFragment page = page(activity);
        View root = page.getView();
        TextView title = root.findViewById(R.id.travel_title);
        await(() -> "Leaving at 08:30".equals(title.getText().toString()));

        assertTrue(sent("/dGetTravelDetail", 0).contains("travel_id=t1"));
        assertEquals("2 passengers", ((TextView) root.findViewById(R.id.travel_subtitle)).getText().toString());
        LinearLayout orders = root.findViewById(R.id.travel_order_view);
        assertEquals(2, orders.getChildCount());
        assertTrue(((TextView) orders.getChildAt(1)).getText().toString().contains("Chaoyang → Tianjin"));
        assertEquals("Set off now", ((TextView) root.findViewById(R.id.travel_confirm_btn)).getText().toString());
        assertEquals("Fare includes tolls", ((TextView) root.findViewById(R.id.travel_extra_info)).getText().toString());

        BackendStandIn.seed("/dQueryRoute", ROUTE);
        root.findViewById(R.id.travel_route_entry).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(SFCTravelRouteScheduleDialogFragment.TAG) != null);
        shadowOf(Looper.getMainLooper()).idle();

        SFCTravelRouteScheduleDialogFragment dialog = (SFCTravelRouteScheduleDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(SFCTravelRouteScheduleDialogFragment.TAG);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(sent("/dQueryRoute", 0).contains("travel_id=t1"));
        LinearLayout stops = dialog.getView().findViewById(R.id.route_points);
        assertEquals(2, stops.getChildCount());
        assertTrue(((TextView) stops.getChildAt(0)).getText().toString().contains("Pick up Li"));

        // a change of the route asks the backend to plan it anew
        BackendStandIn.seed("/dChangeRoutePlanning", "{\"errno\":0,\"data\":{\"title\":\"Route schedule\","
                + "\"route_points\":[{\"name\":\"Chaoyang\",\"desc\":\"Pick up Wang\",\"time\":\"08:20\"}]}}");
        ((LinearLayout) dialog.getView().findViewById(R.id.route_options)).getChildAt(0).performClick();
        await(() -> stops.getChildCount() == 1);
        String change = sent("/dChangeRoutePlanning", 0);
        assertTrue(change, change.contains("ch_type=2") && change.contains("oid=o2"));
        assertTrue(((TextView) stops.getChildAt(0)).getText().toString().contains("Pick up Wang"));
    }

    @Test
    public void inviteDetailGrabsTheOrder() throws Exception {
        BackendStandIn.seed("/dInviteDetail", DETAIL.replace("Set off now", "Take this order"));
        SFCTravelBeforeDetailActivity activity = open(true);
        SFCBaseTravelBeforeDetailFragment page = page(activity);
        assertTrue(page instanceof InviteDetailFragment);
        View root = page.getView();
        SecurityGrabButton grab = root.findViewById(R.id.travel_grab_btn);
        await(() -> grab.getVisibility() == View.VISIBLE);

        String read = sent("/dInviteDetail", 0);
        assertTrue(read, read.contains("oid=o1") && read.contains("recall_ticket=tk9"));
        assertEquals("Take this order", grab.getText().toString());
        assertEquals("o1", grab.getOrderNo());
        assertEquals(View.GONE, root.findViewById(R.id.travel_route_entry).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.travel_title).getVisibility());

        BackendStandIn.seed("/dCreateInvite", "{\"errno\":0,\"errmsg\":\"Grabbed\"}");
        grab.performClick();
        await(() -> BackendStandIn.requests("/dInviteDetail").size() == 2);
        assertTrue(sent("/dCreateInvite", 0).contains("oid=o1"));
        // a second tap while the grab is under way sends nothing
        grab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BackendStandIn.requests("/dCreateInvite").size());
    }

    @Test
    public void settingOffSendsTheMicStateOfThatMoment() throws Exception {
        BackendStandIn.seed("/dGetTravelDetail", DETAIL);
        BackendStandIn.seed("/dBeginTravel", "{\"errno\":0,\"data\":{\"travel_id\":\"t1\",\"status\":2}}");
        SFCTravelBeforeDetailActivity activity = open(false);
        View root = page(activity).getView();
        TextView button = root.findViewById(R.id.travel_confirm_btn);
        await(() -> "Set off now".equals(button.getText().toString()));

        button.performClick();
        await(() -> BackendStandIn.requests("/dGetTravelDetail").size() == 2);
        assertTrue(sent("/dBeginTravel", 0).contains("mic_status=0"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        button.performClick();
        await(() -> BackendStandIn.requests("/dBeginTravel").size() == 2);
        String second = sent("/dBeginTravel", 1);
        assertTrue(second, second.contains("mic_status=1") && second.contains("confirm_travel=1"));
    }
}
