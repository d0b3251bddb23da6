package com.sdk.address.address.confirm.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.R;
import com.sdk.poibase.GetUserInfoCallback;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.homecompany.AddressApi;
import com.sdk.poibase.homecompany.AddressApiImpl;
import com.sdk.poibase.homecompany.AddressModel;
import com.sdk.poibase.homecompany.AddressRpc;
import com.sdk.poibase.homecompany.HomeCompanyCache;
import com.sdk.poibase.model.RpcPoi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Picking home on the confirm list saves it through AddressApi, caches it and shows it. */
@RunWith(RobolectricTestRunner.class)
public class HomeCompanyPickTest {

    private static final String REC = "{\"errno\":0,\"result\":["
            + "{\"base_info\":{\"poi_id\":\"d1\",\"displayname\":\"West Gate\",\"lat\":39.9,\"lng\":116.4,\"city_id\":1}},"
            + "{\"base_info\":{\"poi_id\":\"d2\",\"displayname\":\"North Hall\",\"lat\":39.8,\"lng\":116.3,\"city_id\":1}}]}";

    private static class User implements GetUserInfoCallback {
        @Override public String getToken() { return "t"; }
        @Override public String getUserId() { return "u1"; }
        @Override public String getUid() { return "u1"; }
        @Override public String getPhone() { return "100"; }
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // The singletons keep the first application's context: start each test on its own.
        clear(AddressApiImpl.class, "instance");
        clear(AddressApiImpl.class, "rpc");
        clear(AddressRpc.class, "instance");
        clear(HomeCompanyCache.class, "store");
        clear(com.sdk.address.util.ToastUtil.class, "toast");
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/recommend", REC);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedHomeIsSavedCachedAndShown() throws Exception {
        BackendStandIn.seed("/updatecommonaddress", "{\"errno\":0}");
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 3;
        param.getUserInfoCallback = new User();
        param.toastTextRes = R.string.infor_delete_success;
        Bundle args = new Bundle();
        args.putSerializable(DestinationConfirmFragment.KEY_POI_SELECT_PARAM, param);
        DestinationConfirmFragment fragment = new DestinationConfirmFragment();
        fragment.setArguments(args);
        List<RpcPoi> picked = new ArrayList<>();
        fragment.setAddressSelectedListener((poi, position) -> picked.add(poi));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.bottomContainer.getPoiCount() == 2);

        RecyclerView rv = fragment.getView().findViewById(R.id.bottom_address_rv);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.search_item_layout).performClick();
        waitFor(() -> picked.size() == 1);

        String sent = URLDecoder.decode(BackendStandIn.requests("/updatecommonaddress").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("address_type=3") && sent.contains("poi_id=d2"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("d2", HomeCompanyCache.getHomePoi(context, "u1").base_info.poi_id);
        TextView home = fragment.getView().findViewById(R.id.common_address_home);
        assertEquals("North Hall", home.getText().toString());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txtViewContent);
        assertEquals(context.getString(R.string.infor_delete_success), toast.getText().toString());
    }

    @Test
    public void serverListIsCachedAndAFailedDeleteKeepsIt() throws Exception {
        BackendStandIn.seed("/commonaddress", "{\"errno\":0,\"home_company_switch\":1,\"common_addresses\":["
                + "{\"type\":4,\"displayname\":\"Tech Park\",\"poi_id\":\"c1\",\"lat\":39.7,\"lng\":116.2}]}");
        BackendStandIn.seed("/deletecommonaddress", "{\"errno\":500,\"errmsg\":\"busy\"}");
        Context context = RuntimeEnvironment.getApplication();
        AddressApi api = AddressApiImpl.getInstance(context);

        AddressModel model = api.getHomeAndCompany("u1");
        assertTrue(model.switchOn);
        assertNull(model.home);
        assertEquals("c1", model.company.base_info.poi_id);
        assertEquals("c1", HomeCompanyCache.getCompanyPoi(context, "u1").base_info.poi_id);
        assertTrue(HomeCompanyCache.isLoaded(context, "u1"));

        PoiSelectParam param = new PoiSelectParam();
        assertFalse(api.deleteCompany(param));
        assertTrue(BackendStandIn.requests("/deletecommonaddress").isEmpty());
        param.getUserInfoCallback = new User();
        assertFalse(api.deleteCompany(param));
        assertEquals(1, BackendStandIn.requests("/deletecommonaddress").size());
        assertEquals("c1", HomeCompanyCache.getCompanyPoi(context, "u1").base_info.poi_id);
    }
}
