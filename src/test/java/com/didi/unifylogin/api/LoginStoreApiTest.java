package com.didi.unifylogin.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginStoreApiTest {

    @After
    public void tearDown() {
        LoginStore.getInstance().clear();
    }

    @Test
    public void aLoggedInCallerGetsTheStoredRefreshToken() {
        OneLoginFacade.init(RuntimeEnvironment.getApplication(), new LoginInitParam());
        OneLoginFacade.getStoreApi().saveLoginInfo("tkt-7", "refresh-7", System.currentTimeMillis(), 1);

        assertEquals("refresh-7", OneLoginFacade.getStoreApi().getRefreshToken());
    }
}
