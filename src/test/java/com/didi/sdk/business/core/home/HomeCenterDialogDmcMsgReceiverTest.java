package com.didi.sdk.business.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.business.core.home.model.HomeCenterDialogMsg;
import com.didi.sdk.business.core.home.push.HomeCenterDialogDmcMsgReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeCenterDialogDmcMsgReceiverTest {

    /** The host app's dialog UI: remembers what it was asked to show. */
    static class HostDialogs implements DialogServiceProvider {
        final List<DialogInfo> shown = new ArrayList<>();
        public Fragment showDialog(Activity activity, DialogInfo info) { shown.add(info); return null; }
        public LoadingDialog createLoadingDialog(Context context, String msg, boolean cancelable) { return null; }
        public void registerFactory(int style, DialogFactory factory) { }
        public Callback getCallback() { return null; }
        public void setCallback(Callback callback) { }
    }

    private final HostDialogs dialogs = new HostDialogs();
    private final HomeCenterDialogDmcMsgReceiver receiver = new HomeCenterDialogDmcMsgReceiver();

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        ServiceHub.getInstance().register(DialogServiceProvider.class, dialogs);
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        ServiceHub.getInstance().unregister(DialogServiceProvider.class);
    }

    private void push(String dialogJson) throws Exception {
        JSONObject body = new JSONObject().put("msg_json", dialogJson);
        receiver.onReceived(new DmcMsg<HomeCenterDialogMsg>(body, receiver));
    }

    @Test
    public void pushShowsTheCentreDialog() throws Exception {
        push("{\"title\":\"Peak hours\",\"content\":\"Bonus x1.5 until 9pm\","
                + "\"buttons\":[{\"text\":\"Go online\",\"is_highlight\":true}]}");

        assertEquals(1, dialogs.shown.size());
        DialogServiceProvider.DialogInfo info = dialogs.shown.get(0);
        assertEquals("Peak hours", info.title);
        assertEquals("Bonus x1.5 until 9pm", info.content);
        assertEquals("Go online", info.button.get(0).text);
        assertTrue(info.button.get(0).is_highlight);
    }

    @Test
    public void brokenOrEmptyDialogIsNotShown() throws Exception {
        push("{not json");
        push("{\"buttons\":[]}");
        assertTrue(dialogs.shown.isEmpty());
        assertEquals(991003, receiver.getTargetMsgTypes()[0]);
    }
}
