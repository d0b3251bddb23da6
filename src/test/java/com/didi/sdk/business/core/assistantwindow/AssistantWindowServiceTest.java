package com.didi.sdk.business.core.assistantwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.TimeSync;
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowApiImpl;
import com.didi.sdk.business.core.assistantwindow.api.model.OrderBoomConf;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;

import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AssistantWindowServiceTest {

    private static final long T0 = 1_800_000_000L; // server seconds

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        AssistantWindowManager.getInstance().destroy();
        TimeSync.getInstance().onServerTime(T0 * 1000L);
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/dSetOnlineStatus/index", "{\"errno\":0,\"errmsg\":\"ok\"}");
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
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        AssistantWindowManager.getInstance().destroy();
    }

    private List<View> windowViews() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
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

    /** Goes online the way the home page does, through the car status service and the backend. */
    private void goOnline() throws InterruptedException {
        if (!OnlineStateManager.getInstance().isOnline()) {
            assertTrue(OnlineStateManager.getInstance().goOnline());
            assertTrue("online", await(() -> OnlineStateManager.getInstance().isOnline()));
        }
    }

    @Test
    public void onlineDriverSeesTheFloatWindowWithTheOrderBoom() throws Exception {
        AssistantWindowApiImpl api = AssistantWindowApiImpl.getInstance();
        api.show();
        goOnline();
        ShadowLooper.idleMainLooper();

        assertTrue(api.isReady());
        assertTrue(api.isShowing());
        assertEquals(1, windowViews().size());
        View root = windowViews().get(0);
        assertEquals("听单中", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_msg).getVisibility());

        AssistantWindowManager.getInstance().refreshOrderBoomConf(new OrderBoomConf(60L,
                Collections.singletonList(new OrderBoomConf.BoomRange(T0 - 10, T0 + 300))));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("爆单中", ((TextView) root.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_msg).getVisibility());
    }

    @Test
    public void aRegisteredAssistantListenerHearsTheState() throws Exception {
        List<Integer> states = new ArrayList<>();
        AssistantWindowManager.getInstance().addListener((state, subState) -> states.add(state));
        AssistantWindowApiImpl.getInstance().show();
        goOnline();

        assertFalse(states.isEmpty());
        assertEquals(AssistantStateMonitor.StateListener.State.STATE_VISIBLE, (int) states.get(states.size() - 1));
    }

    @Test
    public void withoutOverlayPermissionNothingIsAdded() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        AssistantWindowApiImpl.getInstance().show();
        goOnline();

        assertFalse(AssistantWindowApiImpl.getInstance().isShowing());
        assertTrue(windowViews().isEmpty());
    }

    @Test
    public void dismissTakesTheWindowAway() throws Exception {
        AssistantWindowApiImpl api = AssistantWindowApiImpl.getInstance();
        api.show();
        goOnline();
        assertTrue(api.isVisible());

        api.dismiss();

        assertFalse(api.isShowing());
        assertFalse(api.isEnabled());
        assertTrue(windowViews().isEmpty());
    }
}
