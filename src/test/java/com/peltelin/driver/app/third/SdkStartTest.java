package com.peltelin.driver.app.third;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.smartcall.api.SmartCallManager;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushController;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didi.speech.res.SpeechResManager;
import com.peltelin.driver.home.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendStandIn;
import okio.ByteString;
import pushserver.PushServerStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDKs the app's start sets up (DriverApplication.initThirdParty), used as the program uses them
 * (HTTP DNS: HttpDnsManagerTest; the detector's ping: DetectorTest; the tracker: TrackingTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    private static final String SPEECH_ZIP = "/speech/tts_new_1.zip";

    /** The backend runs, with the Apollo toggle of speech resources, before the app starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(zip)) {
            zos.putNextEntry(new ZipEntry("model.bin"));
            zos.write("tts model".getBytes());
            zos.closeEntry();
        }
        BackendStandIn.seedBytes(SPEECH_ZIP, zip.toByteArray());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip.toByteArray())));
        JSONObject res = new JSONObject().put("resType", "tts_new").put("mode", 1).put("version", 1).put("minSDK", 1)
                .put("url", "https://speech.res.example" + SPEECH_ZIP).put("md5", md5).put("resName", "model.bin");
        JSONArray toggles = new JSONArray()
                .put(new JSONObject().put("name", "Android_detect_res_download").put("allow", 1).put("experiment",
                        new JSONObject().put("params", new JSONObject().put("resList", new JSONArray().put(res).toString()))));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", toggles)).toString());
        BackendStandIn.seed("/" + SecurityWrapper.REPORT_PATH, "{\"errno\":0}");
        BackendStandIn.seed("/dUploadCallStatus", "{\"errno\":0}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theGrabReportCarriesTheDriver() throws Exception {
        DriverInfoService.getInstance().onLogin(4242L, "13800004242", "ticket-4242");
        BackendStandIn.seed("/dGetSelectorOrderList",
                "{\"errno\":0,\"data\":{\"order_info\":{\"order_list\":[{\"oid\":\"o-4242\"}]}}}");
        OrderSelectorApi.getInstance().openSelector(null);
        ActivityController<OrderSelectorActivity> page = Robolectric.buildActivity(OrderSelectorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            RecyclerView list = page.setup().get().findViewById(com.didi.sdk.business.core.orderselector.R.id.recyclerView);
            await(() -> list.getChildCount() == 1);
            list.getChildAt(0).findViewById(com.didi.sdk.business.core.orderselector.R.id.grabBtn).performClick();

            BooleanSupplier sent = () -> BackendStandIn.requests(SecurityWrapper.REPORT_PATH).stream()
                    .map(r -> r.body).anyMatch(r -> r.contains("event_grab_order") && r.contains("o-4242")
                            && r.contains("uid=4242") && r.contains("phone=13800004242"));
            await(sent);
        } finally {
            page.pause().stop().destroy();
            OrderSelectorApi.getState().setActive(false);
            DriverInfoService.getInstance().logout(null);
        }
    }

    @Test
    public void aSecurityCallPushWithThePhonePermissionShowsTheCallViewAndUploadsTheStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        DriverInfoService.getInstance().logout(null);
        PushServerStandIn server = new PushServerStandIn();
        server.acceptToken("ticket-8");
        server.start();
        // the home screen goes away with its receivers at the end (LocalBroadcastManager outlives the test)
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class);
        try {
            home.setup();
            DriverInfoService.getInstance().onLogin(8L, "13800000008", "ticket-8");
            await(() -> TPushController.getInstance().isConnected() && server.connectedClients() == 1);
            UnifyReq dmc = new UnifyReq.Builder().id(990005).msg_id("m-8")
                    .msg_body("{\"oid\":\"order-88\",\"phone_id\":\"p-8\",\"phone_type\":1}").build();
            server.publish(MsgType.kMsgTypeAppPushMessageReq.getValue(), new byte[8],
                    new BinaryMsg.Builder().type(PushMessageType.kPushMessageTypeUnifyReq.getValue())
                            .payload(ByteString.of(dmc.toByteArray())).build().toByteArray());
            await(() -> !BackendStandIn.requests("dUploadCallStatus").isEmpty());

            assertTrue(SmartCallManager.getInstance().getCallView().isShowing());
            assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
            List<BackendStandIn.Request> sent = BackendStandIn.requests("dUploadCallStatus");
            String status = sent.get(0).query + " " + sent.get(0).body;
            assertTrue(status, status.contains("order-88") && status.contains("status=1"));
        } finally {
            home.pause().stop().destroy();
            SmartCallManager.getInstance().endCall();
            DiPushCenter.INSTANCE.release();
            DriverInfoService.getInstance().logout(null);
            TPushManager.getInstance().stopPush();
            server.stop();
        }
    }

    @Test
    public void theSpeechResourcesOfTheToggleAreDownloadedFromTheStart() throws Exception {
        // speech resources: the resource the toggle lists is downloaded
        await(() -> new File(SpeechResManager.Companion.getInstance().getTTSRes("tts_new", false).getPath()).isFile());
        assertTrue(!BackendStandIn.requests(SPEECH_ZIP).isEmpty());
    }
}
