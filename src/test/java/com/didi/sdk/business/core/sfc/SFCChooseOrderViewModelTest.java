package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.chooseorder.viewmodel.SFCChooseOrderViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCChooseOrderViewModelTest {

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
    public void choosePageListsTheOrdersOfTheTravel() throws Exception {
        BackendStandIn.seed("/dGetSfcChooseOrderPage", "{\"errno\":0,\"data\":{\"travel_id\":\"t1\",\"title\":\"3 passengers on your way\","
                + "\"list\":[{\"oid\":\"o1\",\"to_name\":\"Tianjin\"},{\"oid\":\"o2\",\"to_name\":\"Langfang\"}]}}");
        SFCChooseOrderViewModel vm = new SFCChooseOrderViewModel();

        vm.loadPage("t1");
        await(() -> Boolean.FALSE.equals(vm.getLoading().getValue()));

        assertEquals(2, vm.getPageData().getValue().getList().size());
        assertEquals("Langfang", vm.getPageData().getValue().getList().get(1).getToName());
        BackendStandIn.Request sent = BackendStandIn.requests("/dGetSfcChooseOrderPage").get(0);
        assertTrue((sent.query + "&" + sent.body).contains("travel_id=t1"));
    }

    @Test
    public void cancellingATravelShowsWhatItMeansThenCancels() throws Exception {
        BackendStandIn.seed("/dGetPreCancelTravelInfo", "{\"errno\":0,\"data\":{\"title\":\"Cancel this trip?\",\"content\":\"2 invites will be withdrawn\"}}");
        BackendStandIn.seed("/dCancelTravel", "{\"errno\":0}");
        SFCChooseOrderViewModel vm = new SFCChooseOrderViewModel();

        vm.loadPreCancelInfo("t1");
        await(() -> vm.getPreCancelInfo().getValue() != null);
        assertEquals("2 invites will be withdrawn", vm.getPreCancelInfo().getValue().getContent());

        AtomicReference<Boolean> cancelled = new AtomicReference<>();
        vm.cancelTravel("t1", ok -> { cancelled.set(ok); return kotlin.Unit.INSTANCE; });
        await(() -> cancelled.get() != null);
        assertEquals(Boolean.TRUE, cancelled.get());
    }

    @Test
    public void failedPageShowsTheBackendMessage() throws Exception {
        BackendStandIn.seed("/dGetSfcChooseOrderPage", "{\"errno\":2001,\"errmsg\":\"Travel finished\"}");
        SFCChooseOrderViewModel vm = new SFCChooseOrderViewModel();

        vm.loadPage("t9");
        await(() -> vm.getErrorMsg().getValue() != null);

        assertEquals("Travel finished", vm.getErrorMsg().getValue());
        assertEquals(null, vm.getPageData().getValue());
    }
}
