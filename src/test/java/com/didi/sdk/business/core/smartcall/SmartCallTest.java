package com.didi.sdk.business.core.smartcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.core.smartcall.api.SmartCallManager;
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.ICallIngInterface;
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.SmartCall;
import com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim.SmartCallConfig;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartCallTest {

    /** A reminder view that remembers whether it is on screen. */
    static class CallView implements ICallIngInterface {
        boolean showing;
        public void show() { showing = true; }
        public void dismiss() { showing = false; }
        public boolean isShowing() { return showing; }
    }

    private static SecurityCallEntity call(String oid) {
        SecurityCallEntity e = new SecurityCallEntity();
        e.setOid(oid);
        e.setPhoneId("p-1");
        e.setPhoneType(2);
        return e;
    }

    @Test
    public void startCallShowsTheConfiguredViewAndReportsStatus() {
        List<String> uploads = new ArrayList<>();
        List<CallView> views = new ArrayList<>();
        int[] opened = {0};
        SmartCall.getInstance().initialize(new SmartCallConfig.Builder()
                .createSmartCallView(entity -> { CallView v = new CallView(); views.add(v); return v; })
                .uploadCallStatus((phoneId, phoneType, status, oid) -> uploads.add(oid + ":" + phoneId + ":" + phoneType + ":" + status))
                .openNotification(() -> opened[0]++)
                .build());

        SmartCallManager.getInstance().startCall(call("o-9"));

        assertEquals(1, views.size());
        assertTrue(views.get(0).isShowing());
        assertTrue(SmartCallManager.getInstance().isCalling());
        assertEquals("o-9:p-1:2:" + CallStatus.Status.CALLING.getCode(), uploads.get(0));

        SmartCallManager.getInstance().endCall();
        assertFalse(views.get(0).isShowing());
        assertFalse(SmartCallManager.getInstance().isCalling());
        assertEquals("o-9:p-1:2:" + CallStatus.Status.END.getCode(), uploads.get(1));

        assertTrue(SmartCallManager.getInstance().openNotification());
        assertEquals(1, opened[0]);
    }

    @Test(expected = IllegalArgumentException.class)
    public void initializeWithoutViewFactoryIsRejected() {
        SmartCall.getInstance().initialize(new SmartCallConfig.Builder().build());
    }
}
