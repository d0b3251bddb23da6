package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController;
import com.didi.sdk.business.core.carstatus.intercept.OrderBoomInterceptBizController;
import com.didi.sdk.business.core.carstatus.intercept.OrderBoomInterceptDialog;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;

import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** An end-off refused during an order boom shows the boom intercept; the driver's choice is acted on. */
@RunWith(RobolectricTestRunner.class)
public class OrderBoomInterceptTest {

    private static final String PATH = "dSetOnlineStatus/index";
    private static final String BOOM = "{\"errno\":-1002,\"errmsg\":\"boom\",\"data\":{\"type\":0,\"boom_hook_info\":{"
            + "\"title\":\"冲单时段还剩%s\",\"count_down\":5430,\"left_button\":\"仍要收车\",\"right_button\":\"继续听单\","
            + "\"privilege_list\":[{\"title\":\"冲单奖励\",\"content\":\"每单多得{5}元\",\"tags\":[{\"text\":\"限时\"}]},"
            + "{\"title\":\"优先派单\",\"content\":\"派单优先\"}]}}}";

    private OnlineStateBusinessService service;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }

            @Override
            public String getDefaultBaseUrl() {
                return base + "/";
            }
        });
        DriverInfoService.getInstance().onLogin(1001L, "13800000001", "t-1");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EndOffInterveneDialog.setShowing(false);
        OrderBoomInterceptDialog.setOnDialogListener(null);
        OrderBoomInterceptBizController.getInstance().proxyInterceptDialogListener(null);
        CarStatusManager.getInstance().online = true;
        service = OnlineStateBusinessService.getInstance();
    }

    @After
    public void tearDown() {
        OrderBoomInterceptBizController.getInstance().proxyInterceptDialogListener(null);
        // A dialog a failed test left on screen would block the next end-off: take it down.
        Fragment left = activity.getSupportFragmentManager().findFragmentByTag("OrderBoomInterceptDialog");
        if (left instanceof OrderBoomInterceptDialog) {
            OrderBoomInterceptDialog.dismiss((OrderBoomInterceptDialog) left);
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    private OrderBoomInterceptDialog shownDialog() {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("OrderBoomInterceptDialog");
        return f instanceof OrderBoomInterceptDialog && f.getView() != null ? (OrderBoomInterceptDialog) f : null;
    }

    private static String sent(int index) {
        BackendStandIn.Request r = BackendStandIn.requests(PATH).get(index);
        return r.body + "&" + r.query;
    }

    @Test
    public void boomInterceptShowsPrivilegesAndEndingOffAnywaySendsTheEndOffAgain() throws Exception {
        BackendStandIn.seed("/" + PATH, BOOM);
        assertTrue(service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.create()));

        assertTrue("the boom intercept is shown", await(() -> shownDialog() != null));
        View root = shownDialog().requireView();
        TextView title = root.findViewById(R.id.ktv_title);
        assertEquals("冲单时段还剩1小时30分", title.getText().toString());
        RecyclerView list = root.findViewById(R.id.rv_privilege_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(service.getInterceptDialog().isShowing());
        assertTrue(OrderBoomInterceptBizController.getInstance().isIntercepted());
        assertTrue("still online while the driver decides", service.isOnline());

        BackendStandIn.seed("/" + PATH, "{\"errno\":0,\"errmsg\":\"ok\"}");
        TextView endOff = root.findViewById(R.id.hh_left_button);
        assertEquals("仍要收车", endOff.getText().toString());
        endOff.performClick();

        assertTrue("the end-off is asked again", await(() -> BackendStandIn.requests(PATH).size() == 2));
        assertTrue(sent(1), sent(1).contains("online_status=0"));
        assertTrue(await(() -> !service.isOnline()));
        assertTrue(await(() -> shownDialog() == null));
        assertFalse(service.getInterceptDialog().isShowing());
    }

    @Test
    public void keepListeningSendsNothingAndAProxiedPageHearsTheChoice() throws Exception {
        final int[] heard = {0};
        OrderBoomInterceptBizController.getInstance().proxyInterceptDialogListener(
                new IOrderBoomInterceptBizController.OnDialogListener() {
                    @Override
                    public void onButtonClick(int type, Bundle bundle) {
                        heard[0] = type;
                    }
                });
        BackendStandIn.seed("/" + PATH, BOOM);
        service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
        assertTrue(await(() -> shownDialog() != null));

        shownDialog().requireView().findViewById(R.id.hh_right_button).performClick();
        assertTrue(await(() -> shownDialog() == null));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(OrderBoomInterceptDialog.BUTTON_CONTINUE, heard[0]);
        assertEquals(1, BackendStandIn.requests(PATH).size());
        assertTrue(service.isOnline());
    }

    @Test
    public void anInterceptClosedWithItsPageNoLongerCountsAsShown() throws Exception {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        BackendStandIn.seed("/" + PATH, BOOM);
        service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
        assertTrue(await(() -> page.get().getSupportFragmentManager().findFragmentByTag("OrderBoomInterceptDialog") != null));
        assertTrue(service.getInterceptDialog().isShowing());

        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        // a held-up intercept would keep holding back the broad orders (CarStatusFilter)
        assertFalse(service.getInterceptDialog().isShowing());
        assertFalse(OrderBoomInterceptBizController.getInstance().isIntercepted());
    }

    @Test
    public void aRecreatedInterceptKeepsItsTextAndStillCountsAsShown() throws Exception {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        BackendStandIn.seed("/" + PATH, BOOM);
        service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
        assertTrue(await(() -> page.get().getSupportFragmentManager().findFragmentByTag("OrderBoomInterceptDialog") != null));
        page.recreate();
        ShadowLooper.idleMainLooper();
        View root = page.get().getSupportFragmentManager().findFragmentByTag("OrderBoomInterceptDialog").requireView();
        assertEquals("仍要收车", ((TextView) root.findViewById(R.id.hh_left_button)).getText().toString());
        assertTrue(service.getInterceptDialog().isShowing());
        page.pause().stop().destroy();
    }

    @Test
    public void boomInfoOnAStartOffIsNotABoomIntercept() throws Exception {
        CarStatusManager.getInstance().online = false;
        BackendStandIn.seed("/" + PATH, BOOM);
        final boolean[] failed = {false};
        service.startOff(new OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2() {
            @Override
            public void onStartOffFail(boolean triggeredBySetOnline) {
                failed[0] = true;
            }
        });
        assertTrue(await(() -> failed[0]));
        assertNotNull(activity);
        assertFalse(OrderBoomInterceptDialog.isShowing());
    }
}
