package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import carrier.onekey.CarrierOneKeyLogin;

/** One-key login from the program: the login entrance recommends the carrier's number and signs in with its token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyLoginFlowTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        OneLoginFacade.init(RuntimeEnvironment.getApplication(), new LoginInitParam());
        LoginStore.getInstance().clear();
        LoginStore.getInstance().setLawChecked(false);
        LoginFillerFragmentManager.setActions(null);
        ListenerManager.setCustomStateFragment(null);
        LoginPreferredConfig.oneKeyEnabled = true;
        CarrierOneKeyLogin.answerPhone(null, null, null, null);
        ThirdPartyLoginManager.setOneKeyLogin(new CarrierOneKeyLogin("carrier-app"));
    }

    @After
    public void tearDown() {
        LoginPreferredConfig.oneKeyEnabled = false;
        CarrierOneKeyLogin.answerPhone(null, null, null, null);
        ThirdPartyLoginManager.setOneKeyLogin(null);
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    private OneLoginActivity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getActionApi().startOneLogin(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment page(OneLoginActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void carrierNumberSignsInWithTheCarrierToken() throws Exception {
        CarrierOneKeyLogin.answerPhone("138****5678", "carrier-token-1", "中国移动认证服务", "https://law.carrier.example/");
        BackendStandIn.seed("/passport/login/v5/signInByCell",
                "{\"errno\":0,\"ticket\":\"tkt-onekey\",\"uid\":7002,\"role\":1,\"cell\":\"13812345678\"}");
        BackendStandIn.seed("/passport/login/v5/getPostLoginAction", "{\"errno\":0,\"actions\":[]}");
        OneLoginActivity activity = openLogin();

        waitFor(() -> page(activity) instanceof OneKeyLoginFragment);
        OneKeyLoginFragment onePage = (OneKeyLoginFragment) page(activity);
        assertEquals("138****5678", ((TextView) onePage.getView().findViewById(R.id.text_pre_phone)).getText().toString());
        assertTrue(onePage.lawText.getText().toString().contains("《中国移动认证服务》"));

        onePage.getView().findViewById(R.id.ll_cb_law).performClick();
        assertTrue(((CheckBox) onePage.getView().findViewById(R.id.cb_law)).isChecked());
        onePage.getView().findViewById(R.id.btn_next).performClick();

        waitFor(activity::isFinishing);
        assertTrue(URLDecoder.decode(BackendStandIn.requests("/signInByCell").get(0).body, "UTF-8").contains("carrier-token-1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("tkt-onekey", OneLoginFacade.getStoreApi().getToken());
    }

    @Test
    public void unticketAgreementAsksFirstAndSendsNothing() throws Exception {
        CarrierOneKeyLogin.answerPhone("138****5678", "carrier-token-1", "中国移动认证服务", "https://law.carrier.example/");
        OneLoginActivity activity = openLogin();
        waitFor(() -> page(activity) instanceof OneKeyLoginFragment);

        page(activity).getView().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.login_unify_law_unchecked), ShadowToast.getTextOfLatestToast());
        assertTrue(BackendStandIn.requests("/signInByCell").isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(OneLoginFacade.getStoreApi().getToken());
    }

    @Test
    public void withoutACarrierNumberThePhonePageOpens() throws Exception {
        OneLoginActivity activity = openLogin();
        waitFor(() -> page(activity) != null);
        assertTrue(page(activity) instanceof InputPhoneFragment);
    }
}
