package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;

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
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Identity certification: the backend's "certification" action after a code sign-in opens the
 * certification page; the typed identity is checked by the backend (getIdentity) and the flow ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertificationFlowTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        OneLoginFacade.init(RuntimeEnvironment.getApplication(), new LoginInitParam());
        LoginStore.getInstance().clear();
        LoginFillerFragmentManager.setActions(null);
        ListenerManager.setCustomStateFragment(null);
        BackendStandIn.seed("/passport/login/v5/codeMT", "{\"errno\":0}");
        BackendStandIn.seed("/passport/login/v5/signInByCode",
                "{\"errno\":0,\"ticket\":\"tkt-cert\",\"uid\":7002,\"role\":1,\"cell\":\"13812345678\"}");
        BackendStandIn.seed("/passport/login/v5/getPostLoginAction",
                "{\"errno\":0,\"actions\":[{\"name\":\"certification\"}]}");
    }

    @After
    public void tearDown() {
        LoginFillerFragmentManager.setActions(null);
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Fragment page(Activity activity) {
        androidx.fragment.app.FragmentActivity a = (androidx.fragment.app.FragmentActivity) activity;
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    /** Phone and code on the login pages, up to the certification page the action opens. */
    private OneLoginActivity signInToCertification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getActionApi().startOneLogin(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, started).setup().get();
        Fragment phonePage = page(activity);
        ((EditText) phonePage.getView().findViewById(R.id.et_phone)).setText("13812345678");
        phonePage.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> page(activity) instanceof VerifyCodeFragment);
        ((EditText) page(activity).getView().findViewById(R.id.et_code)).setText("1234");
        waitFor(() -> page(activity) instanceof CertificationFragment);
        return activity;
    }

    private static void typeIdentity(Fragment page, String last, String name, String idNum) {
        ((EditText) page.getView().findViewById(R.id.et_last_name)).setText(last);
        ((EditText) page.getView().findViewById(R.id.et_name)).setText(name);
        ((EditText) page.getView().findViewById(R.id.et_id_num)).setText(idNum);
    }

    @Test
    public void acceptedIdentityEndsTheLogin() throws Exception {
        BackendStandIn.seed("/passport/login/v5/getIdentity", "{\"errno\":0}");
        OneLoginActivity activity = signInToCertification();
        CertificationFragment certPage = (CertificationFragment) page(activity);
        typeIdentity(certPage, "Wang", "Fang", "110101199001011234");

        certPage.getView().findViewById(R.id.btn_next).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String sent = URLDecoder.decode(BackendStandIn.requests("/getIdentity").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("110101199001011234") && sent.contains("Fang")
                && sent.contains("Wang") && sent.contains("tkt-cert"));
    }

    @Test
    public void refusedIdentityShowsTheReasonAndStays() throws Exception {
        BackendStandIn.seed("/passport/login/v5/getIdentity", "{\"errno\":41020,\"error\":\"身份信息不匹配\"}");
        OneLoginActivity activity = signInToCertification();
        CertificationFragment certPage = (CertificationFragment) page(activity);
        typeIdentity(certPage, "Wang", "Fang", "110101199001019999");

        certPage.getView().findViewById(R.id.btn_next).performClick();
        TextView error = certPage.getView().findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("身份信息不匹配", error.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        OneLoginActivity activity = signInToCertification();
        CertificationFragment certPage = (CertificationFragment) page(activity);
        typeIdentity(certPage, "Wang", "", "110101199001011234");

        certPage.getView().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BackendStandIn.requests("/getIdentity").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgottenPasswordCertifiesWithThePhoneAndTheCode() throws Exception {
        BackendStandIn.seed("/passport/login/v5/getIdentity", "{\"errno\":0}");
        BaseLoginSuccessResponse signedIn = new BaseLoginSuccessResponse();
        signedIn.ticket = "tkt-old";
        signedIn.uid = 56L;
        LoginStore.getInstance().saveLoginResponse(signedIn, new FragmentMessenger().setPhone("13800002222"));
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        page(activity).getView().findViewById(R.id.tv_forget_password).performClick();
        waitFor(() -> page(activity) instanceof VerifyCodeFragment);
        ((EditText) page(activity).getView().findViewById(R.id.et_code)).setText("4321");
        waitFor(() -> page(activity) instanceof CertificationFragment);
        CertificationFragment certPage = (CertificationFragment) page(activity);
        typeIdentity(certPage, "Li", "Lei", "110101198001011111");

        certPage.getView().findViewById(R.id.btn_next).performClick();
        waitFor(activity::isFinishing);

        String sent = URLDecoder.decode(BackendStandIn.requests("/getIdentity").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("\"code\":\"4321\"") && sent.contains("110101198001011111"));
        assertTrue(sent, sent.contains("\"cell\":\"13812345678\"") || sent.contains("\"cell\":\"13800002222\""));
    }
}
