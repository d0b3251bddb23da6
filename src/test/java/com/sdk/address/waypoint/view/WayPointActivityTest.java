package com.sdk.address.waypoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.sdk.address.R;
import com.sdk.address.waypoint.enetity.WayPointResult;
import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The way point page: its rows take addresses from the POI server's list and go back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class WayPointActivityTest {

    private static final String REC = "{\"errno\":0,\"result\":["
            + "{\"base_info\":{\"poi_id\":\"p1\",\"displayname\":\"Central Station\",\"address\":\"1 Main St\",\"lat\":39.9,\"lng\":116.4,\"city_id\":1,\"city_name\":\"Beijing\"}},"
            + "{\"base_info\":{\"poi_id\":\"p2\",\"displayname\":\"City Library\",\"address\":\"2 Book Rd\",\"lat\":39.8,\"lng\":116.3,\"city_id\":1,\"city_name\":\"Beijing\"}}]}";
    private static final String SUG = "{\"errno\":0,\"result\":["
            + "{\"base_info\":{\"poi_id\":\"p9\",\"displayname\":\"Harbour Mall\",\"address\":\"9 Sea Rd\",\"lat\":39.7,\"lng\":116.2,\"city_id\":1,\"city_name\":\"Beijing\"}}]}";

    private ActivityController<WayPointActivity> controller;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/recommend", REC);
        BackendStandIn.seed("/textsearch", SUG);
        AddressParam param = new AddressParam();
        param.currentAddress = base("s", "Home Gate", 1);
        param.wayPointDataPairList = new ArrayList<>();
        WayPointDataPair start = new WayPointDataPair(1, false, new RpcPoi(base("s", "Home Gate", 1)));
        start.isEnableEdit = false;
        WayPointDataPair end = new WayPointDataPair(2, false, new RpcPoi(base("e", "Airport T3", 1)));
        end.isEnableEdit = false;
        param.wayPointDataPairList.add(start);
        param.wayPointDataPairList.add(end);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WayPointActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        controller = Robolectric.buildActivity(WayPointActivity.class, intent).setup();
    }

    private static RpcPoiBaseInfo base(String id, String name, int city) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.city_id = city;
        info.city_name = "Beijing";
        info.lat = 39.9;
        info.lng = 116.4;
        return info;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the list container waits 599 ms between quick searches
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return controller.get().findViewById(R.id.way_point_list_content);
    }

    @Test
    public void addedWayPointTakesAListedAddressAndIsReturned() throws Exception {
        WayPointActivity activity = controller.get();
        assertEquals(2, activity.headerView.getAddressItemCount());

        activity.headerView.addButton.performClick();
        assertEquals(3, activity.headerView.getAddressItemCount());
        WayPointCityAndAddressContainer row = activity.headerView.getCurrentFocusCityAddressItem();
        assertNotNull(row);
        assertEquals(5, row.getAddressType());

        // the focused empty row lists the recommendations around it
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() == 3);
        assertEquals(2, list().getAdapter().getCount() - list().getHeaderViewsCount());
        String sent = URLDecoder.decode(BackendStandIn.requests("/recommend").get(0).query, "UTF-8");
        assertTrue(sent, sent.contains("address_type=5"));

        // tapping "City Library" fills the row; every row is set, so "done" shows
        View row2 = list().getAdapter().getView(2, null, list());
        row2.performClick();
        assertEquals("City Library", row.getSearchAddressEditTextErasable().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.way_point_bottom_confirm_view).getVisibility());

        activity.findViewById(R.id.way_point_confirm_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WayPointResult result = (WayPointResult) shadowOf(activity).getResultIntent().getSerializableExtra("ExtraWayPointResult");
        assertEquals(3, result.results.size());
        assertEquals("Home Gate", result.results.get(0).rpcPoi.base_info.displayname);
        assertEquals("City Library", result.results.get(1).rpcPoi.base_info.displayname);
        assertEquals(5, result.results.get(1).addressType);
        assertEquals("Airport T3", result.results.get(2).rpcPoi.base_info.displayname);
    }

    @Test
    public void typedTextSearchesAndDeleteRemovesTheWayPoint() throws Exception {
        WayPointActivity activity = controller.get();
        activity.headerView.addButton.performClick();
        WayPointCityAndAddressContainer row = activity.headerView.getCurrentFocusCityAddressItem();

        row.getSearchAddressEditTextErasable().setText("Harbour");
        waitFor(() -> !BackendStandIn.requests("/textsearch").isEmpty()
                && list().getAdapter().getCount() - list().getHeaderViewsCount() == 1);
        String sent = URLDecoder.decode(BackendStandIn.requests("/textsearch").get(0).query, "UTF-8");
        assertTrue(sent, sent.contains("query=Harbour"));
        assertEquals(1, list().getAdapter().getCount() - list().getHeaderViewsCount());

        // the way point's icon is its delete button
        row.findViewById(R.id.way_point_search_address_item_image_view).performClick();
        assertEquals(2, activity.headerView.getAddressItemCount());
        assertEquals(0, activity.headerView.getWayPointCount());
    }

    @Test
    public void opensWithNeitherCurrentNorTargetAddress() {
        AddressParam param = new AddressParam();
        param.wayPointDataPairList = new ArrayList<>();
        param.wayPointDataPairList.add(new WayPointDataPair(2, false, new RpcPoi(base("e", "Airport T3", 1))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WayPointActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        WayPointActivity activity = Robolectric.buildActivity(WayPointActivity.class, intent).setup().get();
        assertEquals(1, activity.headerView.getAddressItemCount());
    }
}
