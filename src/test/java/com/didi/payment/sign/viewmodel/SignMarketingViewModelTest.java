package com.didi.payment.sign.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.payment.sign.server.bean.SignMarketingResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import kotlin.Unit;

/** The sign marketing content comes from the pay backend's freepay info (event show_content). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignMarketingViewModelTest {

    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    @After
    public void tearDown() {
        BackendStandIn.reset();
    }

    private void request(SignMarketingViewModel vm) throws InterruptedException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel_id", 183);
        vm.requestSignMarketingInfo(params, "sign_list", response -> {
            answers.add(response == null ? "none" : response);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no answer", answers.isEmpty());
    }

    @Test
    public void marketingContentIsAskedForTheLocation() throws Exception {
        BackendStandIn.seed("/freepay/info", "{\"errno\":0,\"errmsg\":\"ok\"}");
        request(new SignMarketingViewModel(RuntimeEnvironment.getApplication()));

        assertEquals("ok", ((SignMarketingResponse) answers.get(0)).errMsg);
        String sent = URLDecoder.decode(BackendStandIn.requests("/freepay/info").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("show_content") && sent.contains("sign_list"));
    }

    @Test
    public void backendErrorGivesNoContent() throws Exception {
        BackendStandIn.seed("/freepay/info", "{\"errno\":500}");
        request(new SignMarketingViewModel(RuntimeEnvironment.getApplication()));
        assertEquals("none", answers.get(0));
    }
}
