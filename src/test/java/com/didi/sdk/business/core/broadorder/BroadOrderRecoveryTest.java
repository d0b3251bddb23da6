package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.AppStateManager;
import com.didi.sdk.business.api.AppStateServiceProvider;
import com.didi.sdk.business.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Coming back to the foreground, BroadOrderRecovery shows the cached broad order again, or cancels an expired one. */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderRecoveryTest {

    private Application app;
    private ActivityController<FragmentActivity> home;
    private final AppStateServiceProvider.ForegroundStateChangeListener appState = state -> { };
    private final List<String> cancelled = new ArrayList<>();
    private final IBroadOrderCache.IOnBroadOrderResultListener results = new IBroadOrderCache.IOnBroadOrderResultListener() {
        @Override
        public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
            cancelled.add(result.getOrderID());
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        ActivityRouter.getInstance().register(ActivityRouter.PAGE_BROAD_ORDER, BroadOrderActivity.class);
        OrderCache.getInstance().setCurrentOrder(null);
        BroadOrderManager.getInstance().getOrderCache().clear();
        BroadOrderManager.getInstance().getOrderCache().addResultListener(results);
        // The app-state manager follows this test's application.
        AppStateManager.getInstance().registerForegroundStateChangeListener(appState);
    }

    @After
    public void tearDown() {
        Schedulers.cancelTask(BroadOrderManager.getInstance().getPlayTTsTask());
        BroadOrderManager.getInstance().getOrderCache().removeResultListener(results);
        BroadOrderManager.getInstance().getOrderCache().clear();
        AppStateManager.getInstance().unregisterForegroundStateChangeListener(appState);
        home.pause().stop().destroy();
    }

    private void comeToForeground() {
        home = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aCachedOrderOpensTheBroadOrderPageAgain() {
        BroadOrder order = new BroadOrder("o-300");
        BroadOrderManager.getInstance().getOrderCache().setOrder(order);

        comeToForeground();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(BroadOrderActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("o-300", BroadOrderManager.getInstance().getOrderCache().getOrder().mOid);
    }

    @Test
    public void anExpiredCachedOrderIsCancelled() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        BroadOrder order = new BroadOrder("o-301");
        order.receiveTime = 1;
        BroadOrderManager.getInstance().getOrderCache().setOrder(order);

        comeToForeground();

        assertEquals(List.of("o-301"), cancelled);
        assertNull(BroadOrderManager.getInstance().getOrderCache().getOrder());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
