package com.sdk.address.commute.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.GetUserInfoCallback;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.common.RpcCommonPoi;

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

/** Home and company of the commute page: read from the POI server, deleted there, picked again. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressPresenterTest {

    private static final String LIST = "{\"errno\":0,\"home_company_switch\":1,\"common_addresses\":["
            + "{\"type\":3,\"displayname\":\"Maple Court\",\"poi_id\":\"h1\"},"
            + "{\"type\":4,\"displayname\":\"Tech Park\",\"poi_id\":\"c1\"}]}";

    private final List<String> events = new ArrayList<>();
    private FragmentActivity activity;
    private CommonAddressPresenter presenter;

    private class Screen implements CommonAddressContract.View2 {
        @Override public boolean isFinished() { return activity.isFinishing(); }
        @Override public void showCommonAddressView(boolean show) { events.add("show " + show); }
        @Override public void setHomeCompanySwitch(boolean on) { events.add("switch " + on); }
        @Override public void showLoading(boolean cancelable) { events.add("loading"); }
        @Override public void hideLoading() { events.add("loaded"); }
        @Override public void clearHomeAndCompany() { events.add("clear"); }
        @Override public void setHomePoi(RpcCommonPoi poi) { events.add("home " + (poi == null ? null : poi.displayName)); }
        @Override public void setCompanyPoi(RpcCommonPoi poi) { events.add("company " + (poi == null ? null : poi.displayName)); }
    }

    private static class User implements GetUserInfoCallback {
        @Override public String getToken() { return "t"; }
        @Override public String getUserId() { return "u1"; }
        @Override public String getUid() { return "u1"; }
        @Override public String getPhone() { return "100"; }
    }

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AddressParam param = new AddressParam();
        param.getUserInfoCallback = new User();
        presenter = new CommonAddressPresenter(new Screen(), activity, param);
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
    public void showsHomeAndCompanyAndDeletesHome() throws Exception {
        BackendStandIn.seed("/commonaddress", LIST);
        presenter.getCommonAddress2();
        waitFor(() -> events.contains("show true"));
        assertTrue(events.toString(), events.contains("switch true"));
        assertTrue(events.toString(), events.contains("home Maple Court"));
        assertTrue(events.toString(), events.contains("company Tech Park"));

        events.clear();
        BackendStandIn.seed("/deletecommonaddress", "{\"errno\":0,\"common_addresses\":[{\"type\":4,\"displayname\":\"Tech Park\"}]}");
        presenter.deleteHomeCompany2(3);
        waitFor(() -> events.contains("loaded"));
        assertEquals("[loading, clear, company Tech Park, home null, loaded]", events.toString());
        String sent = URLDecoder.decode(BackendStandIn.requests("/deletecommonaddress").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("address_type=3"));
    }

    @Test
    public void pickedHomeIsShownFromTheCachedList() throws Exception {
        BackendStandIn.seed("/commonaddress", LIST);
        presenter.getCommonAddress2();
        waitFor(() -> events.contains("show true"));

        presenter.goToSelectPoi(activity, 3, false, 0);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        PoiSelectParam sentParam = (PoiSelectParam) started.getSerializableExtra(PoiSelectParam.extraAddressParam);
        assertEquals(3, sentParam.addressType);
        assertEquals("address", sentParam.entrancePageId);

        events.clear();
        presenter.onActivityResult(101, Activity.RESULT_OK, new Intent());
        assertEquals("[home Maple Court, company Tech Park]", events.toString());
    }
}
