package com.didi.sdk.business.core.msg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.business.api.ServiceFactory;
import com.didi.sdk.business.core.msg.registerpush.RegisterPushControl;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterPushControlTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        BackendStandIn.reset();
        BackendStandIn.start();
        Apollo.instance = new ApolloImpl();
        Apollo.setBaseUrl("https://as.config.example/");
        Apollo.init(app);
        Apollo.setNamespace("gulf_driver");
    }

    @After
    public void tearDown() {
        Apollo.shutdown();
    }

    @Test
    public void switchIsReadOnceAndTheToggleIsStoredForTheNextStart() throws Exception {
        KVStorageServiceProvider.Storage storage = ServiceFactory.getInstance().getStorage("register_push_switch");
        storage.putBoolean("REGISTER_PUSH_PARAM", true);

        // The stored flag of the last start decides whether the push is registered.
        assertTrue(RegisterPushControl.INSTANCE.getRegisterPushParamControl());

        BackendStandIn.seed("/ep/as/toggles", "{\"errno\":0,\"data\":{\"toggles\":["
                + "{\"name\":\"hhdriver_register_push_switch\",\"allow\":0}]}}");
        AtomicBoolean done = new AtomicBoolean();
        Apollo.start(true, ok -> done.set(true));
        long end = System.currentTimeMillis() + 10_000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The switched-off toggle is stored for the next start; this run keeps its value.
        assertFalse(storage.getBoolean("REGISTER_PUSH_PARAM", true));
        assertTrue(RegisterPushControl.INSTANCE.getRegisterPushParamControl());
    }
}
