package com.didi.unifylogin.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

/** Phone sign-in by SMS code: LoginNet sends it to the login backend, the store keeps the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneLoginNetTest {

    private Application app;
    private final List<String> tokens = new ArrayList<>();
    private final LoginListeners.TokenListener tokenListener = tokens::add;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        OneLoginFacade.init(app, new LoginInitParam());
        LoginStore.getInstance().clear();
        ListenerManager.addTokenListener(tokenListener);
    }

    @After
    public void tearDown() {
        ListenerManager.removeTokenListener(tokenListener);
        LoginStore.getInstance().clear();
        BackendStandIn.reset();
    }

    private SignInByCodeResponse signIn(String phone, String code) throws Exception {
        final SignInByCodeResponse[] out = new SignInByCodeResponse[1];
        final IOException[] failure = new IOException[1];
        SignInByCodeParam param = new SignInByCodeParam(app, LoginScene.SCENE_LOGIN.getSceneId()).setCell(phone).setCode(code);
        FragmentMessenger messenger = new FragmentMessenger().setPhone(phone);
        LoginModel.getModel(app).signInByCode(param, new RpcService.Callback<SignInByCodeResponse>() {
            @Override
            public void onSuccess(SignInByCodeResponse response) {
                out[0] = response;
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    LoginStore.getInstance().saveLoginResponse(response, messenger);
                }
            }

            @Override
            public void onFailure(IOException e) {
                failure[0] = e;
            }
        });
        for (int i = 0; i < 200 && out[0] == null && failure[0] == null; i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        return out[0];
    }

    @Test
    public void rightCodeSignsInAndStoresTokenUidAndPhone() throws Exception {
        BackendStandIn.seed("/passport/login/v5/signInByCode",
                "{\"errno\":0,\"ticket\":\"tkt-777\",\"uid\":990001,\"role\":1,\"cell\":\"13800000000\"}");

        SignInByCodeResponse response = signIn("13812345678", "1234");

        assertNotNull(response);
        assertEquals("tkt-777", OneLoginFacade.getStoreApi().getToken());
        assertEquals("13812345678", OneLoginFacade.getStoreApi().getPhone());
        assertEquals(990001L, LoginStore.getInstance().getUid());
        assertTrue(OneLoginFacade.getStoreApi().isLoggedIn());
        assertTrue(OneLoginFacade.getStoreApi().hasValidLogin());
        assertEquals(1, tokens.size());
        assertEquals("tkt-777", tokens.get(0));
        String form = URLDecoder.decode(BackendStandIn.requests("/signInByCode").get(0).body, "UTF-8");
        assertTrue(form, form.contains("\"cell\":\"13812345678\""));
        assertTrue(form, form.contains("\"code\":\"1234\""));
    }

    @Test
    public void wrongCodeKeepsTheUserLoggedOut() throws Exception {
        BackendStandIn.seed("/passport/login/v5/signInByCode", "{\"errno\":41002,\"error\":\"wrong code\"}");

        SignInByCodeResponse response = signIn("13812345678", "0000");

        assertEquals(41002, response.errno);
        assertEquals("wrong code", response.error);
        assertFalse(OneLoginFacade.getStoreApi().hasValidLogin());
        assertNull(OneLoginFacade.getStoreApi().getToken());
        assertTrue(tokens.isEmpty());
    }

    @Test
    public void backendDownIsAFailure() throws Exception {
        try {
            signIn("13812345678", "1234");
            throw new AssertionError("an unseeded path answers 404");
        } catch (IOException expected) {
            assertFalse(OneLoginFacade.getStoreApi().hasValidLogin());
        }
    }
}
