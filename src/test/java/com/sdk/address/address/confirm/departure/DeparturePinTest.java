package com.sdk.address.address.confirm.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.DestinationConfirmFragment;
import com.sdk.address.util.AddressConstants;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** The departure pin: the start point under it comes from the POI server and a countdown confirms it. */
@RunWith(RobolectricTestRunner.class)
public class DeparturePinTest {

    private static final String START = "{\"errno\":0,\"search_id\":\"s1\","
            + "\"rgeo_result\":[{\"base_info\":{\"poi_id\":\"r1\",\"displayname\":\"Main Street 8\",\"lat\":39.9,\"lng\":116.4,\"city_id\":1}}],"
            + "\"rec_start_points\":[{\"base_info\":{\"poi_id\":\"p1\",\"displayname\":\"East Gate\",\"lat\":39.901,\"lng\":116.402,"
            + "\"city_id\":1,\"is_recommend_absorb\":1,\"coordinate_type\":\"gcj02\"}}]}";

    private final List<Intent> selected = new ArrayList<>();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/recommend", "{\"errno\":0,\"result\":[]}");
        DepartureLocationStore.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PoiSelectParam startParam() {
        RpcPoiBaseInfo here = new RpcPoiBaseInfo();
        here.poi_id = "start";
        here.displayname = "Here";
        here.lat = 39.9;
        here.lng = 116.4;
        here.city_id = 1;
        here.coordinate_type = "gcj02";
        PoiSelectPointPair pair = new PoiSelectPointPair(new RpcPoi(here));
        pair.sourceType = 3;
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.callerId = "driver";
        param.productid = 260;
        param.currentAddress = here;
        param.startPoiAddressPair = pair;
        param.entranceDepartureConfirmPageType = 1;
        return param;
    }

    @Test
    public void confirmPageConfirmsTheServersStartPointAfterTheCountdown() throws Exception {
        BackendStandIn.seed("/startpoint", START);
        PoiSelectParam param = startParam();
        Bundle args = new Bundle();
        args.putSerializable(DestinationConfirmFragment.KEY_POI_SELECT_PARAM, param);
        DestinationConfirmFragment fragment = new DestinationConfirmFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                selected.add(intent);
            }
        }, new IntentFilter(AddressConstants.ACTION_DEPARTURE_SELECTED));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.departurePin);
        waitFor(() -> "p1".equals(fragment.poiSelectParam.startPoiAddressPair.rpcPoi.base_info.poi_id));
        String sent = URLDecoder.decode(BackendStandIn.requests("/startpoint").get(0).query, "UTF-8");
        assertTrue(sent, sent.contains("select_lat=39.9") && sent.contains("current_page=pickupconfirm")
                && sent.contains("product_id=260"));
        TextView tips = fragment.getView().findViewById(R.id.bottom_content_sug_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertTrue(tips.getText().toString(), tips.getText().toString().startsWith("East Gate"));
        assertEquals(new LatLng(39.901, 116.402).latitude, DepartureLocationStore.getInstance().getPinLatLng().latitude, 1e-9);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, selected.size());
        assertEquals("p1", ((RpcPoi) selected.get(0).getSerializableExtra("addr")).base_info.poi_id);
        assertEquals(View.GONE, tips.getVisibility());
        // Removing the page pauses it: the pin's location updates stop before the next test.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !DIDILocationManager.getInstance(activity).isRunning());
    }

    @Test
    public void startPointRequestCarriesThePinsParamsAndAFailedAnswerGivesAPlaceholder() throws Exception {
        BackendStandIn.seed("/startpoint", "{\"errno\":1,\"errmsg\":\"no rgeo\"}");
        Context context = RuntimeEnvironment.getApplication();
        DeparturePin pin = new DeparturePin(context, new Map(context, MapVendor.GOOGLE));
        List<String> events = new ArrayList<>();
        pin.setCallback(new com.didi.sdk.map.mappoiselect.DepartureController.DepartureListener() {
            @Override public void onStartDragging() { events.add("drag"); }
            @Override public void onDepartureCityChanged(com.didi.sdk.map.mappoiselect.model.DepartureAddress a) { events.add("city"); }
            @Override public void onDepartureAddressChanged(com.didi.sdk.map.mappoiselect.model.DepartureAddress a) { events.add("address"); }
            @Override public void onDepartureLoading(LatLng latLng, String name) { events.add("loading"); }
            @Override public void onFetchAddressFailed(LatLng latLng) { events.add("failed"); }
        });
        PoiSelectParam param = startParam();
        param.accKey = "KEY1";
        pin.init(false, param, null);
        LatLng at = new LatLng(39.95, 116.45);
        pin.setDepartureLocation(at, at, false, null, false, false, "wgs84");
        waitFor(() -> events.contains("failed"));

        assertEquals("[loading, failed]", events.toString());
        String sent = URLDecoder.decode(BackendStandIn.requests("/startpoint").get(0).query, "UTF-8");
        assertTrue(sent, sent.contains("acc_key=KEY1") && sent.contains("map_type=gmap")
                && sent.contains("caller_id=driver") && sent.contains("\"poi_id\":\"start\""));
        RpcPoi placeholder = pin.createParamModel().getStartPoi();
        assertEquals("rgeo_default", placeholder.base_info.poi_id);
        assertEquals("wgs84", placeholder.base_info.coordinate_type);
        assertEquals(39.95, pin.getPinLocation(false).latLng.latitude, 1e-9);
        pin.destroy();
    }
}
