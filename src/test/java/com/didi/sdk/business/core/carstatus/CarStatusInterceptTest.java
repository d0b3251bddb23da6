package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CarStatusInterceptTest {

    private static final String PATH = "dSetOnlineStatus/index";

    /** The host app's dialog UI: remembers what it was asked to show. */
    static class HostDialogs implements DialogServiceProvider {
        final List<DialogInfo> shown = new ArrayList<>();
        public Fragment showDialog(Activity activity, DialogInfo info) { shown.add(info); return new Fragment(); }
        public LoadingDialog createLoadingDialog(Context context, String msg, boolean cancelable) { return null; }
        public void registerFactory(int style, DialogFactory factory) { }
        public Callback getCallback() { return null; }
        public void setCallback(Callback callback) { }
    }

    private final HostDialogs dialogs = new HostDialogs();
    private OnlineStateBusinessService service;

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        ServiceHub.getInstance().register(DialogServiceProvider.class, dialogs);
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
        Robolectric.buildActivity(FragmentActivity.class).setup();
        EndOffInterveneDialog.setShowing(false);
        CarStatusManager.getInstance().online = false;
        service = OnlineStateBusinessService.getInstance();
        // A start-off left in flight by an earlier test (its dialog never answered) is ended here.
        if (service.isStartingOff()) {
            CarStatusManager.getInstance().notifyStartOff(null);
        }
    }

    @After
    public void tearDown() {
        ServiceHub.getInstance().unregister(DialogServiceProvider.class);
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

    private static String sent(int index) {
        BackendStandIn.Request r = BackendStandIn.requests(PATH).get(index);
        return r.body + "&" + r.query;
    }

    @Test
    public void endOffInterceptShowsItsDialogAndConfirmSendsTheEndOff() throws Exception {
        BackendStandIn.seed("/" + PATH, "{\"errno\":-1002,\"errmsg\":\"intercept\",\"data\":{\"type\":1,"
                + "\"title\":\"还有订单未完成\",\"content\":\"确定收车吗\",\"button_continue\":\"继续收车\",\"button_cancel\":\"再想想\"}}");
        assertNotNull("the car status service is registered", service.delegate);

        assertTrue(service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.create()));

        assertTrue("the end-off request reached the backend", await(() -> BackendStandIn.requests(PATH).size() == 1));
        assertTrue(sent(0), sent(0).contains("online_status=0"));
        assertTrue("the intercept dialog is shown", await(() -> dialogs.shown.size() == 1));
        DialogServiceProvider.DialogInfo info = dialogs.shown.get(0);
        assertEquals("还有订单未完成", info.title);
        assertEquals(2, info.button.size());
        assertTrue(service.getInterceptDialog().isShowing());
        assertFalse(service.isOnline());

        // The driver confirms: the end-off is asked again (the backend now lets it through) and
        // the dialog counts as closed.
        BackendStandIn.seed("/" + PATH, "{\"errno\":0,\"errmsg\":\"ok\"}");
        info.btnClickCallback.onClick(1, 0, null);
        assertTrue(await(() -> BackendStandIn.requests(PATH).size() == 2));
        assertTrue(sent(1), sent(1).contains("online_status=0"));
        assertTrue(await(() -> !service.isEndingOff()));
        assertFalse(service.getInterceptDialog().isShowing());
        assertEquals(1, dialogs.shown.size());
    }

    @Test
    public void cancellingTheInterceptSendsNothing() throws Exception {
        BackendStandIn.seed("/" + PATH, "{\"errno\":-1002,\"data\":{\"type\":1,\"title\":\"t\",\"content\":\"c\","
                + "\"button_continue\":\"ok\",\"button_cancel\":\"no\"}}");
        service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
        assertTrue(await(() -> dialogs.shown.size() == 1));
        dialogs.shown.get(0).btnClickCallback.onClick(2, 0, null);
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        assertEquals(1, BackendStandIn.requests(PATH).size());
        assertFalse(service.getInterceptDialog().isShowing());
    }

    @Test
    public void startOffSuccessPutsTheDriverOnlineAndTellsTheListener() throws Exception {
        BackendStandIn.seed("/" + PATH, "{\"errno\":0,\"errmsg\":\"ok\"}");
        final Bundle[] heard = {null};
        assertTrue(service.startOff(new OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2() {
            @Override
            public void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
                heard[0] = extras;
            }
        }));
        assertTrue(await(() -> heard[0] != null));
        assertTrue(sent(0), sent(0).contains("online_status=1"));
        assertTrue(service.isOnline());
        assertTrue(dialogs.shown.isEmpty() ? "" : dialogs.shown.get(0).title + "/" + dialogs.shown.get(0).content,
                dialogs.shown.isEmpty());
    }

    @Test
    public void startOffWithAnInterceptThatShowsNothingIsHeardOnceAndNotAsAnEndOff() throws Exception {
        // intercept data without a dialog: nothing is shown, the start-off went through
        BackendStandIn.seed("/" + PATH, "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"type\":1}}");
        final List<String> heard = new ArrayList<>();
        OnlineStateBusinessServiceProvider.OnlineStateListener listener = new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
                heard.add("start");
            }

            @Override
            public void onEndOff(boolean triggeredBySetOnline, Bundle extras) {
                heard.add("end");
            }
        };
        service.addListener(listener);
        try {
            service.startOff(new OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2());
            assertTrue(await(() -> !heard.isEmpty()));
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("start"), heard);
            assertTrue(service.isOnline());
        } finally {
            service.removeListener(listener);
        }
    }

    @Test
    public void oldStyleAlertShowsAPlainDialog() throws Exception {
        BackendStandIn.seed("/" + PATH, "{\"errno\":-1000,\"errmsg\":\"x\",\"auth_data\":{\"title\":\"认证\","
                + "\"content\":\"请先完成认证\",\"left_text\":\"去认证\",\"left_url\":\"\",\"right_text\":\"取消\",\"right_url\":\"\"}}");
        final boolean[] failed = {false};
        service.startOff(new OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2() {
            @Override
            public void onStartOffFail(boolean triggeredBySetOnline) {
                failed[0] = true;
            }
        });
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> failed[0]));
        assertFalse(service.isOnline());
        assertNotNull(shown);
    }
}
