package com.peltelin.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.BackendStandIn;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.peltelin.driver.home.main.MainActivity;

import java.util.concurrent.TimeUnit;

import carrier.onekey.CarrierOneKeyLogin;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start opens the login SDK when nobody is signed in; its login and logout set the driver. */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void setUp() {
        LoginStore.getInstance().clear();
        DriverInfoService.getInstance().logout(null);
    }

    @After
    public void tearDown() {
        CarrierOneKeyLogin.answerPhone(null, null, null, null);
        LoginStore.getInstance().clear();
        DriverInfoService.getInstance().logout(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Fragment page(OneLoginActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    @Test
    public void startWithoutLoginOpensLoginAndTheLoginSetsTheDriver() throws Exception {
        BackendStandIn.seed("/passport/login/v5/codeMT", "{\"errno\":0}");
        BackendStandIn.seed("/passport/login/v5/signInByCode",
                "{\"errno\":0,\"ticket\":\"tkt-42\",\"uid\":7001,\"role\":1,\"cell\":\"13812345678\"}");
        BackendStandIn.seed("/passport/login/v5/getPostLoginAction", "{\"errno\":0,\"actions\":[]}");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        Intent login = null;
        for (Intent next; (next = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
            if (OneLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                login = next;
            }
        }
        assertNotNull("login page not opened", login);
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, login).setup().get();
        InputPhoneFragment phonePage = (InputPhoneFragment) page(activity);
        ((EditText) phonePage.getView().findViewById(R.id.et_phone)).setText("13812345678");
        phonePage.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> page(activity) instanceof VerifyCodeFragment);
        ((EditText) page(activity).getView().findViewById(R.id.et_code)).setText("1234");
        waitFor(activity::isFinishing);

        assertTrue(DriverInfoService.getInstance().isLogin());
        assertEquals(7001L, DriverInfoService.getInstance().getDriverId());
        assertEquals("13812345678", DriverInfoService.getInstance().getPhone());
        assertEquals("tkt-42", AppInfo.getInstance().getToken());
        home.pause().stop().destroy();
    }

    @Test
    public void theLoginPageOffersTheCarrierNumber() throws Exception {
        // the phone's carrier gateway knows this SIM's number
        CarrierOneKeyLogin.answerPhone("138****5678", "carrier-token", "中国移动认证服务", "https://law.carrier.example/");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent login = null;
        for (Intent next; (next = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
            if (OneLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                login = next;
            }
        }
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, login).setup().get();

        waitFor(() -> page(activity) instanceof OneKeyLoginFragment);
        assertEquals("138****5678", ((TextView) page(activity).getView().findViewById(R.id.text_pre_phone)).getText().toString());
        home.pause().stop().destroy();
    }

    @Test
    public void loginKeptByTheSdkIsTakenOverAndItsLogoutClearsTheDriver() {
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.errno = 0;
        response.ticket = "tkt-9";
        response.uid = 4242L;
        response.role = 1;
        LoginStore.getInstance().saveLoginResponse(response, new FragmentMessenger().setPhone("13800000009"));
        Application app = RuntimeEnvironment.getApplication();
        PassportManager.getInstance().init(app);
        assertTrue(DriverInfoService.getInstance().isLogin());
        assertEquals(4242L, DriverInfoService.getInstance().getDriverId());

        OneLoginFacade.getActionApi().startLoginOut(app);

        assertFalse(DriverInfoService.getInstance().isLogin());
        assertEquals(0L, DriverInfoService.getInstance().getDriverId());
        assertEquals("", AppInfo.getInstance().getToken());
    }

    @Test
    public void appLogoutSignsTheSdkOut() {
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.errno = 0;
        response.ticket = "tkt-9";
        response.uid = 4242L;
        LoginStore.getInstance().saveLoginResponse(response, new FragmentMessenger().setPhone("13800000009"));
        PassportManager.getInstance().init(RuntimeEnvironment.getApplication());

        DriverInfoService.getInstance().logout(null);

        assertFalse(OneLoginFacade.getStoreApi().isLogged());
    }
}
