package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCMatchOrderListViewModel;
import com.didi.sdk.business.core.sfc.home.viewmodel.SfcOrderListViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCOrderListFilterTest {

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
    public void countyAndBusinessAreaNarrowTheOrderList() throws Exception {
        BackendStandIn.seed("/dGetDestCountyInfo", "{\"errno\":0,\"data\":{\"dest_county\":["
                + "{\"county_id\":11,\"name\":\"Wuqing\"},{\"county_id\":12,\"name\":\"Jinghai\"}]}}");
        BackendStandIn.seed("/dBusinessArea", "{\"errno\":0,\"data\":{\"business_area\":[{\"id\":\"a1\",\"name\":\"Old town\"}]}}");
        BackendStandIn.seed("/dBusinessOrderList", "{\"errno\":0,\"data\":{\"list\":[{\"oid\":\"o7\",\"to_name\":\"Old town\"}],"
                + "\"has_more\":0}}");
        SfcOrderListViewModel vm = new SfcOrderListViewModel();

        vm.requestDestCounty(3);
        await(() -> vm.getDestCountyLiveData().getValue() != null);
        assertEquals("Jinghai", vm.getDestCountyLiveData().getValue().get(1).getName());
        BackendStandIn.Request sent = BackendStandIn.requests("/dGetDestCountyInfo").get(0);
        assertTrue((sent.query + "&" + sent.body).contains("target_city_id=3"));

        Map<String, Object> filter = new HashMap<>();
        filter.put("county_id", 12);
        vm.requestBusinessArea(filter);
        await(() -> vm.getBusinessAreaLiveData().getValue() != null);
        assertEquals("Old town", vm.getBusinessAreaLiveData().getValue().get(0).getName());

        filter.put("business_area_id", "a1");
        vm.refresh(filter);
        await(() -> vm.getOrderListLiveData().getValue() != null);
        assertEquals("o7", vm.getOrderListLiveData().getValue().get(0).getOid());
        assertEquals(SFCMatchOrderListViewModel.STATE_NO_MORE, (int) vm.getStateLiveData().getValue());
        sent = BackendStandIn.requests("/dBusinessOrderList").get(0);
        String all = sent.query + "&" + sent.body;
        assertTrue(all.contains("business_area_id=a1") && all.contains("page=1"));
    }

    @Test
    public void refusedCountyRequestKeepsTheLastCountiesAndSaysWhy() throws Exception {
        BackendStandIn.seed("/dGetDestCountyInfo", "{\"errno\":0,\"data\":{\"dest_county\":[{\"county_id\":11,\"name\":\"Wuqing\"}]}}");
        SfcOrderListViewModel vm = new SfcOrderListViewModel();
        vm.requestDestCounty(3);
        await(() -> vm.getDestCountyLiveData().getValue() != null);

        BackendStandIn.seed("/dGetDestCountyInfo", "{\"errno\":3001,\"errmsg\":\"No counties\"}");
        vm.requestDestCounty(4);
        await(() -> "No counties".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("No counties", ShadowToast.getTextOfLatestToast());
        assertEquals("Wuqing", vm.getDestCountyLiveData().getValue().get(0).getName());
    }

    @Test
    public void laterPagesSayTheyWereLoadedMore() throws Exception {
        BackendStandIn.seed("/dBusinessOrderList", "{\"errno\":0,\"data\":{\"list\":[{\"oid\":\"o7\"}],\"has_more\":1}}");
        SfcOrderListViewModel vm = new SfcOrderListViewModel();
        vm.refresh(new HashMap<>());
        await(() -> vm.getOrderListLiveData().getValue() != null);

        vm.loadMore(new HashMap<>());
        await(() -> vm.getOrderListLiveData().getValue().size() == 2);
        assertEquals(SFCMatchOrderListViewModel.STATE_LOAD_MORE_HAS_MORE, (int) vm.getStateLiveData().getValue());

        BackendStandIn.seed("/dBusinessOrderList", 500, "down");
        vm.loadMore(new HashMap<>());
        await(() -> SFCMatchOrderListViewModel.STATE_LOAD_MORE_HAS_MORE != vm.getStateLiveData().getValue());
        assertEquals(SFCMatchOrderListViewModel.STATE_LOAD_MORE_ERROR, (int) vm.getStateLiveData().getValue());
        assertEquals(2, vm.getOrderListLiveData().getValue().size());
    }
}
