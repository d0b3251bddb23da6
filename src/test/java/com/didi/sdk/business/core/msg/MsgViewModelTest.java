package com.didi.sdk.business.core.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.msg.api.cache.MsgCache;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.MsgViewModel;
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params.RequestParams;
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params.RequestParamsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MsgViewModelTest {

    private static final String PAGE = "{\"errno\":0,\"data\":{"
            + "\"list\":[{\"msg_id\":\"m1\",\"title\":\"Rules changed\",\"text\":\"Read the new rules\"},"
            + "{\"msg_id\":\"m2\",\"title\":\"Bonus\",\"text\":\"Weekend bonus\"}],"
            + "\"tabs\":[{\"type\":1,\"name\":\"System\"},{\"type\":2,\"name\":\"Activity\"}]}}";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        MsgCache.getInstance().clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstLoadListsTheBackendMessagesAndTabs() throws Exception {
        BackendStandIn.seed("/dGetMsgList", PAGE);
        MsgViewModel vm = new MsgViewModel();
        RequestParamsManager params = new RequestParamsManager(1);

        vm.requestListWithTabs(params, new RequestParams(1, 0, 1));
        await(() -> vm.getHomeMsgList().getValue() != null);

        List<HomeMsg> list = vm.getHomeMsgList().getValue();
        assertNotNull(list);
        assertEquals(2, list.size());
        assertEquals("Rules changed", list.get(0).mTitle);
        assertEquals(1, list.get(0).msgTabType);
        assertEquals(2, vm.getTabs().getValue().size());
        assertEquals(MsgViewModel.SHOW_NO_MORE, vm.getMoreType().getValue());
        BackendStandIn.Request sent = BackendStandIn.requests("/dGetMsgList").get(0);
        assertTrue((sent.query + "&" + sent.body).contains("tab_type=1"));
    }

    @Test
    public void failedPullToRefreshShowsTheCachedPage() throws Exception {
        BackendStandIn.seed("/dGetMsgList", PAGE);
        MsgViewModel first = new MsgViewModel();
        first.requestListWithTabs(new RequestParamsManager(1), new RequestParams(1, 0, 1));
        await(() -> first.getHomeMsgList().getValue() != null);

        BackendStandIn.seed("/dGetMsgList", 500, "down");
        MsgViewModel vm = new MsgViewModel();
        vm.requestListWithTabs(new RequestParamsManager(1), new RequestParams(1, 2, 1));
        await(() -> vm.getHomeMsgList().getValue() != null);

        assertEquals(2, vm.getHomeMsgList().getValue().size());
        assertEquals(Boolean.FALSE, vm.getShowLoading().getValue());
    }
}
