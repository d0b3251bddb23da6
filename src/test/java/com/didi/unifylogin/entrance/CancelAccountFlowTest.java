package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.CancelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Cancelling the account from the login action: confirm, the backend deletes it, the store is cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelAccountFlowTest {

    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.init(app, new LoginInitParam());
        LoginStore.getInstance().clear();
        ListenerManager.setCustomStateFragment(null);
        BaseLoginSuccessResponse signedIn = new BaseLoginSuccessResponse();
        signedIn.ticket = "tkt-cancel";
        signedIn.uid = 55L;
        LoginStore.getInstance().saveLoginResponse(signedIn, new FragmentMessenger().setPhone("13800001111"));
    }

    @After
    public void tearDown() {
        ListenerManager.setCancelAccFinishListener(null);
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    private CancelActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getActionApi().cancelAccount(app, finished::incrementAndGet);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CancelActivity.class.getName(), started.getComponent().getClassName());
        CancelActivity activity = Robolectric.buildActivity(CancelActivity.class, started).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    private void confirm(CancelActivity activity) {
        CancelFragment page = (CancelFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.login_unify_fragment_container);
        page.getView().findViewById(R.id.btn_next).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void confirmedCancelDeletesTheAccountAndSignsOut() throws Exception {
        BackendStandIn.seed("/passport/login/v5/deleteAccount", "{\"errno\":0}");
        CancelActivity activity = open();

        confirm(activity);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, finished.get());
        assertNull(OneLoginFacade.getStoreApi().getToken());
        String sent = URLDecoder.decode(BackendStandIn.requests("/deleteAccount").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("tkt-cancel"));
    }

    @Test
    public void refusedCancelShowsWhyAndKeepsTheAccount() throws Exception {
        BackendStandIn.seed("/passport/login/v5/deleteAccount", "{\"errno\":41030,\"error\":\"有未完成的订单\","
                + "\"deleteDetail\":[{\"title\":\"订单\",\"description\":\"1笔进行中\"}]}");
        CancelActivity activity = open();
        CancelFragment page = (CancelFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.login_unify_fragment_container);

        confirm(activity);
        TextView warn = page.getView().findViewById(R.id.tv_warn);
        waitFor(() -> warn.getText().length() > 0);

        assertEquals("有未完成的订单", warn.getText().toString());
        ListView rows = page.getView().findViewById(R.id.ls_des);
        assertEquals(1, rows.getAdapter().getCount());
        assertFalse(activity.isFinishing());
        assertEquals(0, finished.get());
        assertEquals("tkt-cancel", OneLoginFacade.getStoreApi().getToken());
    }
}
