package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.home.model.Address;
import com.didi.sdk.business.core.sfc.home.model.SelectModel;
import com.didi.sdk.business.core.sfc.home.model.SortItem;
import com.didi.sdk.business.core.sfc.home.model.TabItem;
import com.didi.sdk.business.core.sfc.home.view.fragment.order.MatchOrderListFragment;
import com.didi.sdk.business.core.sfc.home.widget.SFCFilterLayout;
import com.didi.sdk.business.core.sfc.selectcity.view.SelectCityActivity;
import com.didi.sdk.business.view.button.SecurityGrabButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MatchOrderListFragmentTest {

    private static final String PAGE = "{\"errno\":0,\"data\":{\"has_more\":0,\"list\":["
            + "{\"oid\":\"o1\",\"order_type\":3,\"extra_info\":\"x1\",\"from_name\":\"Haidian\",\"to_name\":\"Tianjin\",\"price\":\"88\"},"
            + "{\"oid\":\"o2\",\"from_name\":\"Chaoyang\",\"to_name\":\"Langfang\",\"price\":\"45\"}]}}";

    private FragmentActivity activity;
    private View root;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        SecurityGrabButton.resetCountdown();
        ShadowAlertDialog.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open(TabItem tab) throws Exception {
        BackendStandIn.seed("/dGetSfcOrderList", PAGE);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MatchOrderListFragment.Companion.newInstance(0, 1, tab), "list").commitNow();
        root = activity.getSupportFragmentManager().findFragmentByTag("list").getView();
        assertNotNull(root);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 3 && BackendStandIn.requests("/dGetSfcOrderList").size() >= 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private String sent(String path, int index) {
        BackendStandIn.Request r = BackendStandIn.requests(path).get(index);
        return r.query + "&" + r.body;
    }

    @Test
    public void listShowsTheTabsOrdersAndGrabsOne() throws Exception {
        open(new TabItem(2, "Long distance", "long", null));

        assertTrue(sent("/dGetSfcOrderList", 0).contains("tab_type=2"));
        RecyclerView list = root.findViewById(R.id.recycler_view);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tianjin", ((TextView) card.findViewById(R.id.tv_to)).getText().toString());

        BackendStandIn.seed("/dCreateInvite", "{\"errno\":0,\"errmsg\":\"Grabbed\"}");
        int before = BackendStandIn.requests("/dGetSfcOrderList").size();
        card.findViewById(R.id.btn_grab).performClick();
        await(() -> BackendStandIn.requests("/dGetSfcOrderList").size() > before);

        String invite = sent("/dCreateInvite", 0);
        assertTrue(invite, invite.contains("oid=o1"));
        assertTrue(invite.contains("order_type=3"));
        assertTrue(invite.contains("extra_info=x1"));
        assertTrue(invite.contains("cheat_info="));
        // the grabbed order opens the pre-trip detail of its travel
        android.content.Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.didi.sdk.business.core.sfc.pre.SFCTravelBeforeDetailActivity.class.getName(),
                detail.getComponent().getClassName());
        assertEquals("o1", detail.getStringExtra(com.didi.sdk.business.core.sfc.pre.constants.SFCTravelPreConstants.PARAMS_OID));
        // a second tap while the grab is under way sends nothing
        card.findViewById(R.id.btn_grab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BackendStandIn.requests("/dCreateInvite").size());
    }

    @Test
    public void sortFilterReloadsTheListSorted() throws Exception {
        SelectModel sort = new SelectModel("sort_select", "Sort", Arrays.asList(
                new SortItem("Nearest", "distance"), new SortItem("Earliest", "time")), null);
        open(new TabItem(1, "Same city", "city", Arrays.asList(sort)));

        SFCFilterLayout filter = root.findViewById(R.id.filter_layout);
        filter.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        int before = BackendStandIn.requests("/dGetSfcOrderList").size();
        shadowOf(dialog).clickOnItem(1);
        await(() -> BackendStandIn.requests("/dGetSfcOrderList").size() > before);

        assertTrue(sent("/dGetSfcOrderList", before).contains("sort_type=time"));
        assertEquals("Earliest", ((TextView) filter.getChildAt(0)).getText().toString());
    }

    @Test
    public void destinationCityComesBackFromTheCityPicker() throws Exception {
        SelectModel city = new SelectModel("city_select", "Destination city", null, null);
        open(new TabItem(2, "Long distance", "long", Arrays.asList(city)));

        SFCFilterLayout filter = root.findViewById(R.id.filter_layout);
        filter.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), started.getComponent().getClassName());

        int before = BackendStandIn.requests("/dGetSfcOrderList").size();
        Intent result = new Intent().putExtra(SelectCityActivity.RESULT_CITY_DATA, new Address("Tianjin", 12, 0.0, 0.0));
        activity.getSupportFragmentManager().findFragmentByTag("list")
                .onActivityResult(16, Activity.RESULT_OK, result);
        await(() -> BackendStandIn.requests("/dGetSfcOrderList").size() > before);

        assertEquals("Tianjin", ((TextView) filter.getChildAt(0)).getText().toString());
        assertTrue(sent("/dGetSfcOrderList", before).contains("dest_city_id=12"));
    }
}
