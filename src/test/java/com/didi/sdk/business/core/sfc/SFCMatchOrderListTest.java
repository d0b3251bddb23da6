package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.home.model.uimodel.SfcUiModel;
import com.didi.sdk.business.core.sfc.home.util.invite.InviteOrder;
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCMatchOrderListViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCMatchOrderListTest {

    private static final String PAGE = "{\"errno\":0,\"data\":{\"has_more\":1,\"list\":["
            + "{\"oid\":\"o1\",\"from_name\":\"Haidian\",\"to_name\":\"Tianjin\",\"price\":\"88\"},"
            + "{\"oid\":\"o2\",\"from_name\":\"Chaoyang\",\"to_name\":\"Langfang\",\"price\":\"45\"}]}}";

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
    public void refreshListsTheMatchingHitchOrders() throws Exception {
        BackendStandIn.seed("/dGetSfcOrderList", PAGE);
        SFCMatchOrderListViewModel vm = new SFCMatchOrderListViewModel();
        vm.setTabType(2);

        vm.refreshOrderList();
        await(() -> vm.getOrderListData().getValue() != null);

        List<SfcUiModel> rows = vm.getOrderListData().getValue();
        assertNotNull(rows);
        // two cards with a divider between them
        assertEquals(3, rows.size());
        assertTrue(rows.get(1) instanceof SfcUiModel.Divider);
        assertEquals("Tianjin", ((SfcUiModel.PassengerCard) rows.get(0)).getPassengerInfo().getToName());
        assertEquals(Integer.valueOf(SFCMatchOrderListViewModel.STATE_HAS_MORE), vm.getStateData().getValue());
        BackendStandIn.Request sent = BackendStandIn.requests("/dGetSfcOrderList").get(0);
        assertTrue((sent.query + "&" + sent.body).contains("tab_type=2"));
    }

    @Test
    public void grabbingAnOrderSendsTheInviteAndDropsItFromTheList() throws Exception {
        BackendStandIn.seed("/dGetSfcOrderList", PAGE);
        BackendStandIn.seed("/dCreateInvite", "{\"errno\":0,\"errmsg\":\"ok\"}");
        SFCMatchOrderListViewModel vm = new SFCMatchOrderListViewModel();
        vm.refreshOrderList();
        await(() -> vm.getOrderListData().getValue() != null);

        AtomicReference<Boolean> grabbed = new AtomicReference<>();
        vm.invite(new InviteOrder("o1", null, "t9", null, 2, null, null), (ok, msg) -> {
            grabbed.set(ok);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> grabbed.get() != null && vm.getOrderListData().getValue().size() == 1);

        assertEquals(Boolean.TRUE, grabbed.get());
        assertEquals("o2", ((SfcUiModel.PassengerCard) vm.getOrderListData().getValue().get(0)).getPassengerInfo().getOrderId());
        BackendStandIn.Request sent = BackendStandIn.requests("/dCreateInvite").get(0);
        String all = sent.query + "&" + sent.body;
        assertTrue(all, all.contains("oid=o1"));
        assertTrue(all.contains("travel_id=t9"));
        assertTrue(all.contains("seat_count=2"));
    }

    @Test
    public void loadingMoreAfterARefreshAsksTheSecondPage() throws Exception {
        BackendStandIn.seed("/dGetSfcOrderList", PAGE);
        SFCMatchOrderListViewModel vm = new SFCMatchOrderListViewModel();
        vm.refreshOrderList();
        await(() -> Integer.valueOf(SFCMatchOrderListViewModel.STATE_HAS_MORE).equals(vm.getStateData().getValue()));
        vm.loadData(SFCMatchOrderListViewModel.TYPE_LOAD_MORE);
        await(() -> Integer.valueOf(SFCMatchOrderListViewModel.STATE_LOAD_MORE_HAS_MORE).equals(vm.getStateData().getValue()));

        vm.refreshOrderList();
        await(() -> Integer.valueOf(SFCMatchOrderListViewModel.STATE_HAS_MORE).equals(vm.getStateData().getValue()));
        vm.loadData(SFCMatchOrderListViewModel.TYPE_LOAD_MORE);
        await(() -> BackendStandIn.requests("/dGetSfcOrderList").size() == 4);

        BackendStandIn.Request sent = BackendStandIn.requests("/dGetSfcOrderList").get(3);
        String all = sent.query + "&" + sent.body;
        assertTrue(all, all.contains("page=2"));
    }

    @Test
    public void failedPageKeepsTheShownOrders() throws Exception {
        BackendStandIn.seed("/dGetSfcOrderList", PAGE);
        SFCMatchOrderListViewModel vm = new SFCMatchOrderListViewModel();
        vm.refreshOrderList();
        await(() -> vm.getOrderListData().getValue() != null);

        BackendStandIn.seed("/dGetSfcOrderList", 500, "down");
        vm.loadData(SFCMatchOrderListViewModel.TYPE_LOAD_MORE);
        await(() -> Integer.valueOf(SFCMatchOrderListViewModel.STATE_LOAD_MORE_ERROR).equals(vm.getStateData().getValue()));

        assertEquals(Integer.valueOf(SFCMatchOrderListViewModel.STATE_LOAD_MORE_ERROR), vm.getStateData().getValue());
        assertEquals(3, vm.getOrderListData().getValue().size());
    }
}
