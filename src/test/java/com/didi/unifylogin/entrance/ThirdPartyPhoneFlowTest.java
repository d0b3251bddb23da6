package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.didi.unifylogin.view.ThirdPartyPhoneFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;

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
import carrier.onekey.CarrierOneKeyLogin;

/** Third-party sign-in from the login page: the platform's account binds the number typed on the third-party phone page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyPhoneFlowTest {

    /** The platform's SDK (a test's own): answers with its token and openid when asked. */
    static class PlatformLogin extends AbsThirdPartyLoginBase {
        PlatformLogin() {
            super("wx-app");
        }

        @Override
        public String getType() {
            return "wechat";
        }

        @Override
        public void login(Activity activity, ThirdPartyLoginListener listener) {
            this.listener = listener;
            notifySuccess("wx-access-token", "wx-openid-9");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public String getName() {
            return "微信";
        }
    }

    private final PlatformLogin platform = new PlatformLogin();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        OneLoginFacade.init(RuntimeEnvironment.getApplication(), new LoginInitParam());
        LoginStore.getInstance().clear();
        LoginFillerFragmentManager.setActions(null);
        ListenerManager.setCustomStateFragment(null);
        LoginPreferredConfig.oneKeyEnabled = true;
        CarrierOneKeyLogin.answerPhone("138****5678", "carrier-token", "中国移动认证服务", "https://law.carrier.example/");
        ThirdPartyLoginManager.setOneKeyLogin(new CarrierOneKeyLogin("carrier-app"));
        ThirdPartyLoginManager.addLogin(platform);
    }

    @After
    public void tearDown() {
        ThirdPartyLoginManager.removeLogin(platform);
        ThirdPartyLoginManager.setOneKeyLogin(null);
        CarrierOneKeyLogin.answerPhone(null, null, null, null);
        LoginPreferredConfig.oneKeyEnabled = false;
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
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
    public void platformAccountBindsTheTypedNumber() throws Exception {
        BackendStandIn.seed("/passport/login/v5/codeMT", "{\"errno\":0}");
        BackendStandIn.seed("/passport/login/v5/signInByCode",
                "{\"errno\":0,\"ticket\":\"tkt-wx\",\"uid\":7003,\"role\":1,\"cell\":\"13900001111\"}");
        BackendStandIn.seed("/passport/login/v5/getPostLoginAction", "{\"errno\":0,\"actions\":[]}");
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getActionApi().startOneLogin(app);
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> page(activity) instanceof OneKeyLoginFragment);

        GridView grid = page(activity).getView().findViewById(R.id.gv_third_party);
        assertEquals(View.VISIBLE, grid.getVisibility());
        View cell = grid.getAdapter().getView(0, null, (ViewGroup) grid);
        cell.performClick();
        waitFor(() -> page(activity) instanceof ThirdPartyPhoneFragment);

        ThirdPartyPhoneFragment phonePage = (ThirdPartyPhoneFragment) page(activity);
        assertEquals(activity.getString(R.string.login_unify_third_phone_title), phonePage.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, phonePage.getView().findViewById(R.id.tv_country_code).getVisibility());
        assertEquals(View.GONE, phonePage.getView().findViewById(R.id.tv_other_login).getVisibility());
        ((EditText) phonePage.getView().findViewById(R.id.et_phone)).setText("13900001111");
        phonePage.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> page(activity) instanceof VerifyCodeFragment);
        ((EditText) page(activity).getView().findViewById(R.id.et_code)).setText("1234");

        waitFor(activity::isFinishing);
        String signIn = URLDecoder.decode(BackendStandIn.requests("/signInByCode").get(0).body, "UTF-8");
        assertTrue(signIn, signIn.contains("wx-openid-9") && signIn.contains("13900001111"));
        assertEquals("tkt-wx", OneLoginFacade.getStoreApi().getToken());
    }
}
