package com.didi.sdk.foundation.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.TestNet;
import com.didi.sdk.foundation.passport.api.LoginRelativeBiz;
import com.didi.sdk.foundation.passport.model.LoginResponse;
import com.didi.sdk.foundation.passport.model.NCheckIdStatusResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRelativeBizTest {

    @Before
    public void setUp() {
        TestNet.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginByTicketSendsTicketAndDeliversAnswer() {
        BackendStandIn.seed("/biz-api/v1/driver/dLogin/index", "{\"errno\":0,\"errmsg\":\"\"}");
        AtomicReference<LoginResponse> answer = new AtomicReference<>();
        new LoginRelativeBiz().doLoginByTicket("ticket-1", "110101", new NetRequestCallback<LoginResponse>() {
            @Override
            public void onReceiveResponse(String tag, LoginResponse response) {
                answer.set(response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
            }
        });
        TestNet.awaitOnMain(() -> answer.get() != null);

        assertEquals(0, answer.get().errno);
        BackendStandIn.Request sent = BackendStandIn.requests("/dLogin/index").get(0);
        assertTrue(sent.body, sent.body.contains("token=ticket-1"));
        assertTrue(sent.body, sent.body.contains("id_card_no=110101"));
    }

    @Test
    public void idCardCheckAnswerWithJumpErrnoReachesCaller() {
        BackendStandIn.seed("/biz-api/v1/driver/dCheckIdCardStatus/index",
                "{\"errno\":" + LoginRelativeBiz.ERRNO_JUMP_WEB + ",\"errmsg\":\"verify on web\"}");
        AtomicReference<NCheckIdStatusResponse> answer = new AtomicReference<>();
        AtomicReference<BaseNetResponse> error = new AtomicReference<>();
        new LoginRelativeBiz().doCheckIdCardStatus("tk", new NetRequestCallback<NCheckIdStatusResponse>() {
            @Override
            public void onReceiveResponse(String tag, NCheckIdStatusResponse response) {
                answer.set(response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse e) {
                error.set(e);
            }
        });
        TestNet.awaitOnMain(() -> answer.get() != null || error.get() != null);

        assertNull(error.get());
        assertEquals(LoginRelativeBiz.ERRNO_JUMP_WEB, answer.get().errno);
        assertEquals("verify on web", answer.get().errmsg);
        assertFalse(answer.get().isSuccess());
    }
}
