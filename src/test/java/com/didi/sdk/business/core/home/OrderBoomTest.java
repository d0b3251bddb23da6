package com.didi.sdk.business.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeChartResponse;
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse;
import com.didi.sdk.business.core.home.databinding.HhHomeLayoutPrivilegeItemBinding;
import com.didi.sdk.business.core.home.orderboom.viewholder.PrivilegeHighlightChildViewHolder;
import com.didi.sdk.business.core.home.orderboom.viewholder.PrivilegeViewHolder;
import com.didi.sdk.business.core.home.orderboom.viewmodel.OrderBoomViewModel;
import com.didi.sdk.business.core.home.orderboom.viewmodel.PrivilegeListViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import me.drakeet.multitype.MultiTypeAdapter;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class OrderBoomTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void privilegeListShowsTheRangesPrivileges() throws Exception {
        BackendStandIn.seed("/dOrderBoomPrivilege", "{\"errno\":0,\"data\":{\"title\":\"Boom privileges\","
                + "\"list\":[{\"info\":{\"title\":{\"text\":\"10 yuan\"},\"subtitle\":{\"text\":\"per order\"}},"
                + "\"children\":[{\"type\":1,\"title\":\"Extra reward\",\"jump_url\":\"https://w.example/r\"}]}]}}");
        PrivilegeListViewModel vm = new PrivilegeListViewModel();

        vm.requestPrivilegeList("2026-12-15", "18:00-20:00");
        await(() -> vm.getPrivilegeData().getValue() != null);

        PrivilegeListResponse.PrivilegeData data = vm.getPrivilegeData().getValue();
        assertNotNull(data);
        assertEquals(1, data.getList().size());
        assertEquals("10 yuan", data.getList().get(0).getInfo().getTitle().getText());
        assertEquals("Extra reward", data.getList().get(0).getChildren().get(0).getTitle());
        BackendStandIn.Request sent = BackendStandIn.requests("/dOrderBoomPrivilege").get(0);
        assertTrue((sent.query + "&" + sent.body).contains("boom_range=18%3A00-20%3A00")
                || (sent.query + "&" + sent.body).contains("boom_range=18:00-20:00"));
    }

    @Test
    public void missingRangeAsksNothing() {
        PrivilegeListViewModel vm = new PrivilegeListViewModel();
        vm.requestPrivilegeList("2026-12-15", "");
        assertNull(vm.getPrivilegeData().getValue());
        assertTrue(BackendStandIn.requests("/dOrderBoomPrivilege").isEmpty());
    }

    @Test
    public void boomChartComesFromTheBackend() throws Exception {
        BackendStandIn.seed("/dOrderBoom", "{\"errno\":0,\"data\":{\"title\":\"Order boom\","
                + "\"days\":[{\"boom_date\":\"2026-12-15\",\"ranges\":[{\"boom_range\":\"18:00-20:00\",\"level\":2}]}]}}");
        OrderBoomViewModel vm = new OrderBoomViewModel();

        vm.requestPrivilegeChart();
        await(() -> vm.getPrivilegeCharData().getValue() != null);

        PrivilegeChartResponse.PrivilegeChartData chart = vm.getPrivilegeCharData().getValue();
        assertEquals("Order boom", chart.getTitle());
        assertEquals("18:00-20:00", chart.getDays().get(0).getRanges().get(0).getBoomRange());
    }

    @Test
    public void privilegeCardShowsItsChildrenAndReportsClicks() throws Exception {
        BackendStandIn.seed("/dOrderBoomPrivilege", "{\"errno\":0,\"data\":{\"title\":\"Boom privileges\","
                + "\"list\":[{\"info\":{\"title\":{\"text\":\"10 yuan\",\"bg_colors\":[\"#FFEFDB\"]},"
                + "\"subtitle\":{\"text\":\"per order\",\"color\":\"#FFFFFF\"}},\"color_key\":\"#FFD9B8,#FFF1E1\","
                + "\"children\":[{\"type\":1,\"tag\":\"A\",\"title\":\"Extra reward\"},"
                + "{\"type\":1,\"title\":\"Double points\",\"is_highlight\":true},{\"is_place_holder\":true}]}]}}");
        PrivilegeListViewModel vm = new PrivilegeListViewModel();
        vm.requestPrivilegeList("2026-12-15", "18:00-20:00");
        await(() -> vm.getPrivilegeData().getValue() != null);

        List<PrivilegeListResponse.PrivilegeData.PrivilegeItem> shown = new ArrayList<>();
        List<String> clicked = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(PrivilegeListResponse.PrivilegeData.PrivilegeItem.class, new PrivilegeViewHolder(
                item -> { shown.add(item); return Unit.INSTANCE; },
                (item, child) -> { clicked.add(item.getInfo().getTitle().getText() + "/" + child.getTitle()); return Unit.INSTANCE; }));
        adapter.setItems(vm.getPrivilegeData().getValue().getList());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder card = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(card, 0);

        HhHomeLayoutPrivilegeItemBinding binding = ((PrivilegeViewHolder.ViewHolder) card).getBinding();
        assertEquals("10 yuan", binding.tvTitle.getText().toString());
        assertEquals("per order", binding.tvSubtitle.getText().toString());
        assertEquals(1, shown.size());
        RecyclerView.Adapter children = binding.rvChildren.getAdapter();
        assertEquals(3, children.getItemCount());
        // Common, highlighted and place-holder children each get their own row.
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(children.getItemViewType(0),
                children.getItemViewType(1), children.getItemViewType(2))).size());

        RecyclerView.ViewHolder child = children.createViewHolder(binding.rvChildren, children.getItemViewType(1));
        children.bindViewHolder(child, 1);
        assertEquals("Double points", ((PrivilegeHighlightChildViewHolder.ViewHolder) child).getBinding().tvTitle.getText().toString());
        child.itemView.performClick();
        assertEquals(java.util.Collections.singletonList("10 yuan/Double points"), clicked);
    }
}
