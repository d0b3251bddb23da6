package com.didi.sdk.business.core.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.business.core.dispatch.component.DispatchEnvelopeFragment;
import com.didi.sdk.business.core.dispatch.impl.DispatchBusinessServiceProviderImpl;
import com.didi.sdk.business.core.dispatch.impl.DispatchDmcDiPushListener;
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData;
import com.didi.sdk.business.core.home.api.HomeApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DispatchDmcTest {

    private final DispatchDmcDiPushListener listener = new DispatchDmcDiPushListener();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start from no running dispatch task
        BackendStandIn.seed("/dEndDispatch", "{\"errno\":0}");
        boolean[] ended = {false};
        DispatchBusinessServiceProviderImpl.getInstance().endDispatch(null, new HomeApi.Callback() {
            public void onSuccess(Object result) { ended[0] = true; }
            public void onFail(Object result) { ended[0] = true; }
        });
        await(() -> ended[0]);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void push(String dispatchId, String content) throws Exception {
        JSONObject body = new JSONObject()
                .put("dispatch_id", dispatchId)
                .put("dispatch_status", 1)
                .put("pop_info", new JSONObject().put("title", "New dispatch").put("content", content));
        listener.onReceived(new DmcMsg<DispatchDmcData.Data>(body, listener));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String envelopeContent() {
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag(DispatchEnvelopeFragment.class.getName());
        if (f == null || f.getView() == null) {
            return null;
        }
        return ((TextView) f.getView().findViewById(R.id.hh_dispatch_envelope_content)).getText().toString();
    }

    @Test
    public void pushShowsEnvelopeAndRunningTaskFiltersTheNext() throws Exception {
        push("d-1", "Go to the airport");
        assertEquals("Go to the airport", envelopeContent());
        assertEquals("d-1", DispatchBusinessServiceProviderImpl.getInstance().getCurrentDispatchId());

        // the driver is still on d-1 (status ACCEPT): the next push is dropped
        BackendStandIn.seed("/dGetDispatchDetail", "{\"errno\":0,\"data\":{\"dispatch_id\":\"d-1\",\"status\":1}}");
        push("d-2", "Go to the station");
        await(() -> !BackendStandIn.requests("/dGetDispatchDetail").isEmpty());
        for (int i = 0; i < 10; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }

        assertEquals("Go to the airport", envelopeContent());
        assertEquals("d-1", DispatchBusinessServiceProviderImpl.getInstance().getCurrentDispatchId());
        assertTrue(BackendStandIn.requests("/dGetDispatchDetail").get(0).body.contains("dispatch_id=d-1"));
    }

    @Test
    public void finishedTaskOrFailedCheckLetsThePushThrough() throws Exception {
        push("d-3", "First");
        BackendStandIn.seed("/dGetDispatchDetail", "{\"errno\":0,\"data\":{\"status\":4}}");
        push("d-4", "Second");
        await(() -> "d-4".equals(DispatchBusinessServiceProviderImpl.getInstance().getCurrentDispatchId()));
        assertEquals("Second", envelopeContent());

        BackendStandIn.seed("/dGetDispatchDetail", 500, "down");
        push("d-5", "Third");
        await(() -> "d-5".equals(DispatchBusinessServiceProviderImpl.getInstance().getCurrentDispatchId()));
        assertEquals("Third", envelopeContent());
    }

    @Test
    public void endingTheTaskClearsIt() throws Exception {
        push("d-6", "Sixth");
        Object[] result = {null};
        DispatchBusinessServiceProviderImpl.getInstance().endDispatch("d-6", new HomeApi.Callback() {
            public void onSuccess(Object r) { result[0] = "ok"; }
            public void onFail(Object r) { result[0] = "fail"; }
        });
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        assertNull(DispatchBusinessServiceProviderImpl.getInstance().getCurrentDispatchId());
    }
}
