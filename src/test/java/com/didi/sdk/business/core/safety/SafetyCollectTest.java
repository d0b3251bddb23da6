package com.didi.sdk.business.core.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Base64;

import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.business.core.safety.collect.SafetyCollectManager;
import com.didi.sdk.business.core.safety.collect.model.CollectCmdMsg;
import com.didi.sdk.business.core.safety.collect.push.SafetyCollectDmcDiPushListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SafetyCollectTest {

    private static final String UPLOAD = "/safety/collect/uploadDeviceMsg";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed(UPLOAD, "{\"errno\":0,\"errmsg\":\"ok\"}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static JsonObject report(BackendStandIn.Request request) {
        String param = JsonParser.parseString(request.body).getAsJsonObject().get("param").getAsString();
        String json = new String(Base64.decode(param, Base64.NO_WRAP), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static List<BackendStandIn.Request> awaitUploads(int count) throws InterruptedException {
        for (int i = 0; i < 100 && BackendStandIn.requests(UPLOAD).size() < count; i++) {
            Thread.sleep(50);
        }
        return BackendStandIn.requests(UPLOAD);
    }

    @Test
    public void collectPushUploadsBluetoothStateAndBondedDevices() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice car = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(car).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(car));

        SafetyCollectDmcDiPushListener listener = new SafetyCollectDmcDiPushListener();
        listener.onReceived(new DmcMsg<CollectCmdMsg>(new JSONObject().put("back_params", "task-7"), listener));

        List<BackendStandIn.Request> uploads = awaitUploads(2);
        assertEquals(2, uploads.size());
        JsonObject bt = null;
        for (BackendStandIn.Request r : uploads) {
            JsonObject o = report(r);
            if (o.get("collect_type").getAsInt() == 1) {
                bt = o;
            }
        }
        assertEquals("task-7", bt.get("back_params").getAsString());
        assertEquals(1, bt.get("bt_toggle").getAsInt());
        assertEquals(1, bt.get("locate_perms_grant").getAsInt());
        assertEquals("00:11:22:33:44:55", bt.getAsJsonArray("bt_devices").get(0).getAsJsonObject().get("mac").getAsString());
        assertEquals(1, bt.getAsJsonArray("bt_devices").get(0).getAsJsonObject().get("bond_state").getAsInt());
    }

    @Test
    public void bluetoothOffIsReportedAsClosed() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        SafetyCollectManager.startCollect("task-8");

        List<BackendStandIn.Request> uploads = awaitUploads(2);
        assertTrue(uploads.size() >= 1);
        assertEquals(0, report(uploads.get(0)).get("bt_toggle").getAsInt());
    }
}
