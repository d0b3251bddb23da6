package com.didi.unifylogin.externalfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginOutManagerTest {

    private Application app;
    private final int[] loggedOut = new int[1];
    private final LoginListeners.LoginOutListener listener = () -> loggedOut[0]++;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        OneLoginFacade.init(app, new LoginInitParam());
        ListenerManager.addLoginOutListener(listener);
    }

    @After
    public void tearDown() {
        ListenerManager.removeLoginOutListener(listener);
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    private static void signIn() {
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.errno = 0;
        response.ticket = "tkt-42";
        response.uid = 4242L;
        response.role = 1;
        LoginStore.getInstance().saveLoginResponse(response, new FragmentMessenger().setPhone("13812345678"));
    }

    @Test
    public void logoutClearsTheStoreTellsListenersAndSignsOff() throws Exception {
        BackendStandIn.seed("/passport/login/v5/signOff", "{\"errno\":0}");
        signIn();
        assertTrue(OneLoginFacade.getStoreApi().isLogged());

        new LoginOutManager().loginOut(app);

        assertFalse(OneLoginFacade.getStoreApi().isLogged());
        assertNull(OneLoginFacade.getStoreApi().getToken());
        assertNull(OneLoginFacade.getStoreApi().getPhone());
        assertEquals(1, loggedOut[0]);
        List<BackendStandIn.Request> sent = waitFor("/passport/login/v5/signOff");
        assertEquals(1, sent.size());
        String form = URLDecoder.decode(sent.get(0).body, "UTF-8");
        assertTrue(form, form.startsWith("q={"));
        assertTrue(form, form.contains("\"ticket\":\"tkt-42\""));
        assertTrue(form, form.contains("\"scene\":5"));
    }

    @Test
    public void logoutWithoutLoginDoesNothing() throws Exception {
        new LoginOutManager().loginOut(app);
        TimeUnit.MILLISECONDS.sleep(200);
        assertEquals(0, loggedOut[0]);
        assertTrue(BackendStandIn.requests("/signOff").isEmpty());
    }

    static List<BackendStandIn.Request> waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<BackendStandIn.Request> r = BackendStandIn.requests(path);
            if (!r.isEmpty()) {
                return r;
            }
            TimeUnit.MILLISECONDS.sleep(50);
        }
        return BackendStandIn.requests(path);
    }
}
