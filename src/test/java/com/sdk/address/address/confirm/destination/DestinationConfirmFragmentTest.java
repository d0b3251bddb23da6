package com.sdk.address.address.confirm.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.R;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The destination confirm list: it lists the POI server's destinations and confirms the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class DestinationConfirmFragmentTest {

    private static final String REC = "{\"errno\":0,\"result\":["
            + "{\"base_info\":{\"poi_id\":\"d1\",\"displayname\":\"West Gate\",\"address\":\"1 West Rd\",\"city_id\":1,\"city_name\":\"Beijing\"}},"
            + "{\"base_info\":{\"poi_id\":\"d2\",\"displayname\":\"North Hall\",\"address\":\"2 North Rd\",\"city_id\":1,\"city_name\":\"Beijing\"}}]}";
    private static final String SUG = "{\"errno\":0,\"result\":["
            + "{\"base_info\":{\"poi_id\":\"d9\",\"displayname\":\"Harbour Mall\",\"address\":\"9 Sea Rd\",\"city_id\":1,\"city_name\":\"Beijing\"}}]}";

    private final List<RpcPoi> confirmed = new ArrayList<>();
    private FragmentActivity activity;
    private DestinationConfirmFragment fragment;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/recommend", REC);
        BackendStandIn.seed("/textsearch", SUG);
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.callerId = "driver";
        RpcPoiBaseInfo here = new RpcPoiBaseInfo();
        here.city_id = 1;
        here.city_name = "Beijing";
        here.lat = 39.9;
        here.lng = 116.4;
        param.currentAddress = here;
        Bundle args = new Bundle();
        args.putSerializable(DestinationConfirmFragment.KEY_POI_SELECT_PARAM, param);
        fragment = new DestinationConfirmFragment();
        fragment.setArguments(args);
        fragment.setAddressSelectedListener((poi, position) -> confirmed.add(poi));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        RecyclerView rv = fragment.getView().findViewById(R.id.bottom_address_rv);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void listsDestinationsAndConfirmsTheTappedOne() throws Exception {
        BottomAddressRvContainer container = fragment.bottomContainer;
        waitFor(() -> container.getPoiCount() == 2);
        assertEquals("North Hall", container.getPoi(1).base_info.displayname);
        String sent = URLDecoder.decode(BackendStandIn.requests("/recommend").get(0).query, "UTF-8");
        assertTrue(sent, sent.contains("address_type=2") && sent.contains("request_page_num=2"));

        RecyclerView rv = list();
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.search_item_layout).performClick();
        assertEquals(1, confirmed.size());
        assertEquals("d2", confirmed.get(0).base_info.poi_id);
    }

    @Test
    public void typedDestinationIsSearched() throws Exception {
        BottomAddressRvContainer container = fragment.bottomContainer;
        waitFor(() -> container.getPoiCount() == 2);
        EditText edit = fragment.endPoiSearchItem.getSearchAddressEditTextErasable();
        edit.setText("Harbour");
        waitFor(() -> container.getPoiCount() == 1);
        assertEquals("Harbour Mall", container.getPoi(0).base_info.displayname);
        String sent = URLDecoder.decode(BackendStandIn.requests("/textsearch").get(0).query, "UTF-8");
        assertTrue(sent, sent.contains("query=Harbour"));
        assertEquals("Harbour", fragment.searchKeyword);
    }
}
