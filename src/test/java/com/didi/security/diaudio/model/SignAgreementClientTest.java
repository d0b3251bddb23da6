package com.didi.security.diaudio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.diface.utils.http.AbsHttpCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

/** Audio detect: the driver's agreement to the voiceprint check is signed with the audio synthesis params. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignAgreementClientTest {

    private static final String PATH = "/sec/risk-gateway/common/verification_voiceprint_signAgreement";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return ref.get();
    }

    private static AbsHttpCallback<AudioSynResult> callback(final AtomicReference<Object> ref) {
        return new AbsHttpCallback<AudioSynResult>() {
            @Override
            public void onSuccess(AudioSynResult result) {
                ref.set(result);
            }

            @Override
            public void onFailed(int code, String message) {
                ref.set(code);
            }
        };
    }

    @Test
    public void agreementIsSignedWithTheSynthesisParams() throws Exception {
        BackendStandIn.seed(PATH, "{\"apiCode\":200,\"apiMsg\":\"ok\",\"data\":{\"code\":0,\"message\":\"signed\"}}");
        AudioSynParam param = new AudioSynParam();
        param.bizCode = 20001;
        param.token = "tkn";
        param.oneId = "one-5";
        AtomicReference<Object> result = new AtomicReference<>();

        new SignAgreementClient(RuntimeEnvironment.getApplication()).signAgreement(param, callback(result));

        Object answer = await(result);
        assertTrue(String.valueOf(answer), answer instanceof AudioSynResult);
        assertEquals("signed", ((AudioSynResult) answer).data.message);
        List<BackendStandIn.Request> sent = BackendStandIn.requests(PATH);
        assertEquals(1, sent.size());
        String body = sent.get(0).body + "&" + sent.get(0).query;
        assertTrue(body, body.contains("tkn") && body.contains("one-5"));
        JSONObject data = new JSONObject(param.dataJson);
        assertEquals("1", data.getString("channel"));
        assertTrue(data.getString("clientOS").startsWith("Android"));
        assertNotNull(data.getString("q"));
    }

    @Test
    public void aRefusedAgreementIsAServerFailure() throws Exception {
        BackendStandIn.seed(PATH, "{\"apiCode\":500,\"apiMsg\":\"busy\"}");
        AtomicReference<Object> result = new AtomicReference<>();
        AudioSynParam param = new AudioSynParam();
        param.token = "tkn";

        new SignAgreementClient(RuntimeEnvironment.getApplication()).signAgreement(param, callback(result));

        assertEquals(2, await(result));
    }
}
