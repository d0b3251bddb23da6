package com.didi.unifylogin.externalfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BizLoginStatusManagerTest {

    private Application app;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        OneLoginFacade.init(app, new LoginInitParam());
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.errno = 0;
        response.ticket = "tkt-biz";
        response.uid = 31337L;
        LoginStore.getInstance().saveLoginResponse(response, new FragmentMessenger().setPhone("13900000000"));
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    @Test
    public void businessStatusFromTheBackendDecidesBizLogin() throws Exception {
        BackendStandIn.seed("/passport/login/v5/getAllBizStatus", "{\"errno\":0,\"data\":{\"bizInfos\":["
                + "{\"bizId\":258,\"status\":1,\"info\":\"driver\"},{\"bizId\":259,\"status\":0,\"info\":\"frozen\"}]}}");

        BizLoginStatusManager.requestAllBizStatus(app);
        for (int i = 0; i < 200 && LoginStore.getInstance().getBizInfo(258) == null; i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(LoginStore.getInstance().getBizInfo(258));
        assertTrue(OneLoginFacade.getStoreApi().isBizLogin(258));
        assertFalse(OneLoginFacade.getStoreApi().isBizLogin(259));
        assertTrue("no status sent for a business counts as logged in", OneLoginFacade.getStoreApi().isBizLogin(300));
        assertEquals("31337", LoginApi.getInstance().getUid());
        String form = URLDecoder.decode(BackendStandIn.requests("/getAllBizStatus").get(0).body, "UTF-8");
        assertTrue(form, form.contains("\"ticket\":\"tkt-biz\""));

        new LoginOutManager().loginOut(app);
        assertFalse(OneLoginFacade.getStoreApi().isBizLogin(258));
        assertEquals(null, LoginApi.getInstance().getUid());
    }
}
