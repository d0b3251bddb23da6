package com.didi.sdk.foundation.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import backend.BackendStandIn;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.peltelin.driver.home.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import pushserver.PushServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The push connection of a driver signed in on the home: it comes back after a drop, renews an expired ticket, and the panel keeps the online state. */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {

    private static final String LOGIN = "/passport/login/v5/";
    private static final String ONLINE = "/dSetOnlineStatus/index";
    private final PushServerStandIn server = new PushServerStandIn();
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        BackendStandIn.reset();
        LoginStore.getInstance().clear();
        DriverInfoService.getInstance().logout(null);
        server.start();
        // A start-off left in flight by an earlier test (its answer never handled) is ended here.
        if (OnlineStateBusinessService.getInstance().isStartingOff()) {
            ((OnlineStateBusinessServiceProviderImpl) OnlineStateBusinessService.getInstance().delegate).onStartOffResult(false, null);
        }
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
        }
        DiPushCenter.INSTANCE.release();
        LoginStore.getInstance().clear();
        DriverInfoService.getInstance().logout(null);
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            BackendStandIn.seed(ONLINE, "{\"errno\":0,\"errmsg\":\"ok\"}");
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
            await(() -> !OnlineStateBusinessService.getInstance().isOnline());
        }
        TPushManager.getInstance().stopPush();
        server.stop();
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    private static Fragment page(OneLoginActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(com.didi.one.unifylogin.login.R.id.login_unify_fragment_container);
    }

    /** Opens the home, which opens the login page; the phone sign-in's answer carries the ticket. */
    private MainActivity signIn(String ticket) throws Exception {
        BackendStandIn.seed(LOGIN + "codeMT", "{\"errno\":0}");
        BackendStandIn.seed(LOGIN + "signInByCode", "{\"errno\":0,\"ticket\":\"" + ticket + "\",\"uid\":3801,\"role\":1,\"cell\":\"13800003801\"}");
        BackendStandIn.seed(LOGIN + "getPostLoginAction", "{\"errno\":0,\"actions\":[]}");
        Application app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent login = null;
        for (Intent next; (next = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
            login = OneLoginActivity.class.getName().equals(next.getComponent().getClassName()) ? next : login;
        }
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, login).setup().get();
        ((EditText) page(activity).requireView().findViewById(com.didi.one.unifylogin.login.R.id.et_phone)).setText("13800003801");
        page(activity).requireView().findViewById(com.didi.one.unifylogin.login.R.id.btn_next).performClick();
        assertTrue(await(() -> page(activity) instanceof VerifyCodeFragment));
        ((EditText) page(activity).requireView().findViewById(com.didi.one.unifylogin.login.R.id.et_code)).setText("1234");
        assertTrue(await(activity::isFinishing));
        return home.get();
    }

    private boolean connectedWith(String ticket) {
        return TPushController.getInstance().isConnected() && server.connectedClients() == 1
                && server.received().stream().filter(f -> f.msgType == 0).map(f -> new String(f.data, StandardCharsets.UTF_8)).anyMatch(ticket::equals);
    }

    @Test
    public void aDroppedConnectionComesBack() throws Exception {
        signIn("tkt-38");
        assertTrue(await(() -> connectedWith("tkt-38")));
        server.dropConnections();
        assertTrue(await(() -> !TPushController.getInstance().isConnected()));

        assertTrue("connected again", await(() -> server.received().stream().filter(f -> f.msgType == 0).count() == 2
                && TPushController.getInstance().isConnected() && server.connectedClients() == 1));
        assertTrue(DriverInfoService.getInstance().isLogin());
    }

    @Test
    public void anExpiredTicketIsRenewedAndTheConnectionComesBackWithTheNewOne() throws Exception {
        server.expireToken("tkt-old");
        BackendStandIn.seed(LOGIN + "pushTicket", "{\"errno\":0,\"ticket\":\"tkt-new\"}");
        signIn("tkt-old");

        assertTrue(await(() -> connectedWith("tkt-new")));
        assertTrue(BackendStandIn.requests(LOGIN + "pushTicket").stream().anyMatch(r -> (r.query + r.body).contains("tkt-old")));
        assertTrue(DriverInfoService.getInstance().isLogin());
        assertEquals("tkt-new", DriverInfoService.getInstance().getTicket());
    }

    @Test
    public void aFailedRenewalLogsOut() throws Exception {
        server.expireToken("tkt-gone");
        BackendStandIn.seed(LOGIN + "pushTicket", "{\"errno\":40001,\"errmsg\":\"ticket invalid\"}");
        signIn("tkt-gone");

        assertTrue(await(() -> !DriverInfoService.getInstance().isLogin()));
        assertTrue(BackendStandIn.requests(LOGIN + "pushTicket").stream().anyMatch(r -> (r.query + r.body).contains("tkt-gone")));
        assertFalse(TPushController.getInstance().isConnected());
    }

    @Test
    public void aRenewalFailingInternallyIsRetriedOnceThenLogsOut() throws Exception {
        server.expireToken("tkt-busy");
        BackendStandIn.seed(LOGIN + "pushTicket", "{\"errno\":50000,\"errmsg\":\"internal\"}");
        signIn("tkt-busy");

        assertTrue(await(() -> !DriverInfoService.getInstance().isLogin()));
        assertEquals(2, BackendStandIn.requests(LOGIN + "pushTicket").size());
    }

    private MainActivity signInOnline() throws Exception {
        BackendStandIn.seed(ONLINE, "{\"errno\":0,\"errmsg\":\"ok\"}");
        MainActivity activity = signIn("tkt-38");
        activity.findViewById(com.peltelin.driver.R.id.btn_start_off).performClick();
        assertTrue(await(() -> activity.findViewById(com.peltelin.driver.R.id.btn_end_off).isShown()));
        return activity;
    }

    @Test
    public void thePanelStaysOnlineWhenThePushConnectionDrops() throws Exception {
        MainActivity activity = signInOnline();
        assertTrue(await(() -> connectedWith("tkt-38")));
        // the system runs the connection service the start asked for
        PushConnService service = Robolectric.buildService(PushConnService.class).create().startCommand(0, 1).get();
        String offline = activity.getString(R.string.push_notification_offline_content);
        server.dropConnections();
        assertTrue(await(() -> offline.equals(shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT))));

        assertTrue(activity.findViewById(com.peltelin.driver.R.id.btn_end_off).isShown());
        assertFalse(activity.findViewById(com.peltelin.driver.R.id.btn_start_off).isShown());
    }

    @Test
    public void thePanelStaysOnlineWhenTheDriverKeepsGoingInTheBoomEndOffDialog() throws Exception {
        MainActivity activity = signInOnline();
        BackendStandIn.seed(ONLINE, "{\"errno\":-1002,\"errmsg\":\"boom\",\"data\":{\"type\":0,\"boom_hook_info\":{"
                + "\"title\":\"冲单时段还剩%s\",\"count_down\":600,\"left_button\":\"仍要收车\",\"right_button\":\"继续听单\"}}}");
        activity.findViewById(com.peltelin.driver.R.id.btn_end_off).performClick();
        assertTrue(await(() -> boomDialog(activity) != null && boomDialog(activity).getView() != null));
        boomDialog(activity).requireView().findViewById(com.peltelin.driver.R.id.hh_right_button).performClick();
        assertTrue(await(() -> boomDialog(activity) == null));

        assertTrue(OnlineStateBusinessService.getInstance().isOnline());
        assertTrue(activity.findViewById(com.peltelin.driver.R.id.btn_end_off).isShown());
        assertFalse(activity.findViewById(com.peltelin.driver.R.id.btn_start_off).isShown());
    }

    private static Fragment boomDialog(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("OrderBoomInterceptDialog");
    }
}
