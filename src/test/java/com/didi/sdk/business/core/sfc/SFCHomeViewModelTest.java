package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCHomeViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCHomeViewModelTest {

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
    public void hitchHomeLoadsStateTravelsAndBanners() throws Exception {
        BackendStandIn.seed("/dSfcIndex", "{\"errno\":0,\"data\":{\"sign_status\":1,\"available\":1}}");
        BackendStandIn.seed("/dGetTravelList", "{\"errno\":0,\"data\":{\"list\":[{\"status\":1,"
                + "\"detail\":{\"travel_id\":\"t1\",\"from_name\":\"Haidian\",\"to_name\":\"Tianjin\"}}]}}");
        BackendStandIn.seed("/dGetSfcIndexActs", "{\"errno\":0,\"data\":{\"list\":[{\"title\":\"Hitch week\",\"url\":\"https://w.example/h\"}]}}");
        SFCHomeViewModel vm = new SFCHomeViewModel();

        vm.loadData();
        await(() -> Boolean.FALSE.equals(vm.getLoading().getValue()) && vm.getIndexInfo().getValue() != null);

        assertEquals(1, vm.getIndexInfo().getValue().getSignStatus());
        assertEquals("t1", vm.getTravelInfo().getValue().getList().get(0).getDetail().getTravelId());
        assertEquals("Hitch week", vm.getActInfo().getValue().getList().get(0).getTitle());
    }

    @Test
    public void publishingATravelSendsItsParamsAndReportsTheAnswer() throws Exception {
        BackendStandIn.seed("/dPublishTravel", "{\"errno\":0,\"data\":{\"travel_id\":\"t7\",\"message\":\"o-77\"}}");
        SFCHomeViewModel vm = new SFCHomeViewModel();
        Map<String, Object> params = new HashMap<>();
        params.put("to_city_id", 3);
        params.put("seat_count", 2);
        AtomicReference<String> published = new AtomicReference<>();

        vm.publishTravel(params, (ok, orderId) -> {
            published.set(ok + ":" + orderId);
            return kotlin.Unit.INSTANCE;
        });
        await(() -> published.get() != null && vm.getPublishErrno().getValue() != null);

        assertEquals("true:o-77", published.get());
        assertEquals(Integer.valueOf(0), vm.getPublishErrno().getValue());
        BackendStandIn.Request sent = BackendStandIn.requests("/dPublishTravel").get(0);
        String all = sent.query + "&" + sent.body;
        assertTrue(all, all.contains("to_city_id=3"));
        assertTrue(all.contains("seat_count=2"));
    }

    @Test
    public void failedIndexClearsTheHitchState() throws Exception {
        BackendStandIn.seed("/dSfcIndex", "{\"errno\":0,\"data\":{\"sign_status\":1,\"available\":1}}");
        BackendStandIn.seed("/dGetTravelList", "{\"errno\":0,\"data\":{\"list\":[]}}");
        BackendStandIn.seed("/dGetSfcIndexActs", "{\"errno\":0,\"data\":{}}");
        SFCHomeViewModel vm = new SFCHomeViewModel();
        vm.loadData();
        await(() -> vm.getIndexInfo().getValue() != null);

        BackendStandIn.seed("/dSfcIndex", "{\"errno\":1001,\"errmsg\":\"not signed\"}");
        vm.loadData();
        await(() -> vm.getIndexInfo().getValue() == null);

        assertEquals(null, vm.getIndexInfo().getValue());
        assertEquals(Boolean.TRUE, vm.getIndexLoading().getValue());
        assertEquals(2, BackendStandIn.requests("/dSfcIndex").size());
    }
}
