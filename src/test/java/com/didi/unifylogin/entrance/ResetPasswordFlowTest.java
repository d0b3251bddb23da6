package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.PasswordUtils;
import com.didi.unifylogin.view.ResetPwdFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Changing the password on the verify-old-password page: rules first, then the login backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResetPasswordFlowTest {

    private final AtomicInteger changed = new AtomicInteger();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.init(app, new LoginInitParam());
        LoginStore.getInstance().clear();
        ListenerManager.setCustomStateFragment(null);
        LoginPreferredConfig.globalizationEnabled = false;
        LoginPreferredConfig.weakPasswordEnabled = false;
        BaseLoginSuccessResponse signedIn = new BaseLoginSuccessResponse();
        signedIn.ticket = "tkt-reset";
        signedIn.uid = 56L;
        LoginStore.getInstance().saveLoginResponse(signedIn, new FragmentMessenger().setPhone("13800002222"));
        ListenerManager.setModifyPasswordListener(new LoginListeners.ModifyPasswordListener() {
            @Override
            public void onSuccess(Activity activity) {
                changed.incrementAndGet();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @After
    public void tearDown() {
        ListenerManager.setModifyPasswordListener(null);
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    private SetPwdActivity open() {
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    private static ResetPwdFragment page(SetPwdActivity activity) {
        return (ResetPwdFragment) activity.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    private static void type(ResetPwdFragment page, String oldPwd, String newPwd) {
        ((EditText) page.getView().findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) page.getView().findViewById(R.id.et_new_pwd)).setText(newPwd);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void newPasswordIsSentWithTheTicketAndThePageCloses() throws Exception {
        BackendStandIn.seed("/passport/login/v5/resetPassword", "{\"errno\":0}");
        SetPwdActivity activity = open();
        ResetPwdFragment page = page(activity);
        type(page, "oldpass12", "newpass34");
        assertTrue(page.getView().findViewById(R.id.btn_next).isEnabled());

        page.getView().findViewById(R.id.btn_next).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, changed.get());
        String sent = URLDecoder.decode(BackendStandIn.requests("/resetPassword").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("tkt-reset") && sent.contains("newpass34") && sent.contains("oldpass12"));
    }

    @Test
    public void weakNewPasswordIsRefusedBeforeAnyRequest() throws Exception {
        SetPwdActivity activity = open();
        ResetPwdFragment page = page(activity);
        type(page, "oldpass12", "12345678");

        page.getView().findViewById(R.id.btn_next).performClick();

        TextView error = page.getView().findViewById(R.id.tv_error);
        assertEquals(activity.getString(R.string.login_unify_verify_old_password_err_tips_2), error.getText().toString());
        type(page, "oldpass12", "ab1");
        page.getView().findViewById(R.id.btn_next).performClick();
        assertEquals(activity.getString(R.string.login_unify_verify_old_password_err_tips_1, PasswordUtils.getMinPasswordLength()), error.getText().toString());
        assertTrue(BackendStandIn.requests("/resetPassword").isEmpty());
    }

    @Test
    public void refusedOldPasswordShowsTheBackendReason() throws Exception {
        BackendStandIn.seed("/passport/login/v5/resetPassword", "{\"errno\":41002,\"error\":\"原密码错误\"}");
        SetPwdActivity activity = open();
        ResetPwdFragment page = page(activity);
        type(page, "wrongpw12", "newpass34");

        page.getView().findViewById(R.id.btn_next).performClick();
        TextView error = page.getView().findViewById(R.id.tv_error);
        waitFor(() -> error.getText().length() > 0);

        assertEquals("原密码错误", error.getText().toString());
        assertEquals(0, changed.get());
        assertTrue(!activity.isFinishing());
    }
}
