package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Phone login from the program: the login action opens the phone page, the code page signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneLoginFlowTest {

    private final List<String> signedIn = new ArrayList<>();
    private final LoginListeners.LoginListener listener = new LoginListeners.LoginListener() {
        @Override
        public void onSuccess(Activity activity, String token) {
            signedIn.add(token);
        }

        @Override
        public void onCancel() {
            signedIn.add("cancel");
        }
    };
    private ActivityController<OneLoginActivity> controller;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.init(app, new LoginInitParam());
        LoginStore.getInstance().clear();
        LoginFillerFragmentManager.setActions(null);
        ListenerManager.setCustomStateFragment(null);
        ListenerManager.addLoginListener(listener);
    }

    @After
    public void tearDown() {
        ListenerManager.removeLoginListener(listener);
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    private OneLoginActivity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getActionApi().startOneLogin(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(OneLoginActivity.class, started).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private Fragment page(OneLoginActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    private VerifyCodeFragment enterPhone(OneLoginActivity activity) throws InterruptedException {
        InputPhoneFragment phonePage = (InputPhoneFragment) page(activity);
        EditText phone = phonePage.getView().findViewById(R.id.et_phone);
        phone.setText("13812345678");
        View next = phonePage.getView().findViewById(R.id.btn_next);
        assertTrue(next.isEnabled());
        next.performClick();
        waitFor(() -> page(activity) instanceof VerifyCodeFragment);
        return (VerifyCodeFragment) page(activity);
    }

    @Test
    public void phoneThenCodeSignsInAndEndsTheFlow() throws Exception {
        BackendStandIn.seed("/passport/login/v5/codeMT", "{\"errno\":0}");
        BackendStandIn.seed("/passport/login/v5/signInByCode",
                "{\"errno\":0,\"ticket\":\"tkt-42\",\"uid\":7001,\"role\":1,\"cell\":\"13812345678\"}");
        BackendStandIn.seed("/passport/login/v5/getPostLoginAction", "{\"errno\":0,\"actions\":[]}");
        OneLoginActivity activity = openLogin();

        VerifyCodeFragment codePage = enterPhone(activity);
        assertTrue(URLDecoder.decode(BackendStandIn.requests("/codeMT").get(0).body, "UTF-8").contains("13812345678"));
        ((EditText) codePage.getView().findViewById(R.id.et_code)).setText("1234");

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("tkt-42", OneLoginFacade.getStoreApi().getToken());
        assertEquals("13812345678", OneLoginFacade.getStoreApi().getPhone());
        assertEquals(7001L, LoginStore.getInstance().getUid());
        assertEquals(1, signedIn.size());
        assertEquals("tkt-42", signedIn.get(0));
    }

    @Test
    public void wrongCodeShowsTheErrorAndStaysOnTheCodePage() throws Exception {
        BackendStandIn.seed("/passport/login/v5/codeMT", "{\"errno\":0}");
        BackendStandIn.seed("/passport/login/v5/signInByCode", "{\"errno\":41002,\"error\":\"验证码错误\"}");
        OneLoginActivity activity = openLogin();

        VerifyCodeFragment codePage = enterPhone(activity);
        EditText code = codePage.getView().findViewById(R.id.et_code);
        code.setText("0000");
        TextView error = codePage.getView().findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("验证码错误", error.getText().toString());
        assertEquals("", code.getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(OneLoginFacade.getStoreApi().getToken());
        assertTrue(signedIn.isEmpty());
    }

    @Test
    public void refusedPhoneStaysOnThePhonePage() throws Exception {
        BackendStandIn.seed("/passport/login/v5/codeMT", "{\"errno\":41003,\"error\":\"号码不可用\"}");
        OneLoginActivity activity = openLogin();
        InputPhoneFragment phonePage = (InputPhoneFragment) page(activity);
        ((EditText) phonePage.getView().findViewById(R.id.et_phone)).setText("13812345678");
        phonePage.getView().findViewById(R.id.btn_next).performClick();
        TextView error = phonePage.getView().findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("号码不可用", error.getText().toString());
        assertTrue(page(activity) instanceof InputPhoneFragment);
    }

    @Test
    public void backOnThePhonePageCancels() {
        OneLoginActivity activity = openLogin();
        assertNotNull(page(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("cancel", signedIn.get(0));
    }

    @Test
    public void theStoreGivesTheSignedInAccountsUid() throws Exception {
        BackendStandIn.seed("/passport/login/v5/codeMT", "{\"errno\":0}");
        BackendStandIn.seed("/passport/login/v5/signInByCode",
                "{\"errno\":0,\"ticket\":\"tkt-43\",\"uid\":7002,\"role\":1,\"cell\":\"13812345678\"}");
        BackendStandIn.seed("/passport/login/v5/getPostLoginAction", "{\"errno\":0,\"actions\":[]}");
        OneLoginActivity activity = openLogin();
        ((EditText) enterPhone(activity).getView().findViewById(R.id.et_code)).setText("1234");

        waitFor(activity::isFinishing);
        assertEquals("7002", OneLoginFacade.getStoreApi().getUid());
    }
}
