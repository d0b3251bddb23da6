package com.didi.sdk.business.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.serving.ServingApi;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import status.OnlineStatusManager;

/**
 * The serving recording as the app runs it: with the driver on duty (the home page asks the
 * backend), the serving page taking a recordable order from the backend starts the record cache
 * (AudioRecordServingCacheManager), whose start broadcast records the serving order (the audio
 * record service the app registered writes it to a file); a phone call pauses it, the end of the
 * call resumes it, the trip end stops it and the file, holding the trip's sound, is uploaded to the
 * backend, and a recording extended past the trip stops after its seconds. An order not marked for
 * recording is not recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordHelperTest {

    private static final String ONLINE_STATUS = "/dGetOnlineStatus/index";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> home;
    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 'v');
                return sizeInBytes;
            }
        });
        BackendStandIn.start();
        BackendStandIn.reset();
        DriverInfoService.getInstance().onLogin(1001L, "13800000001", "t-1");
        // the home page restores the duty state from the backend's answer
        BackendStandIn.seed(ONLINE_STATUS, "{\"errno\":0,\"data\":{\"is_online\":1}}");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> OnlineStatusManager.getInstance().isOnline());
    }

    @After
    public void tearDown() throws InterruptedException {
        if (page != null) {
            page.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        DiPushCenter.INSTANCE.release();
        TPushManager.getInstance().stopPush();
        AudioRecordHelper.getInstance().performOnExitServingPage(false);
        AudioRecordManager.getInstance().stopRecord();
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServiceHub.getInstance().unregister(ServingApi.OrderSource.class);
        ShadowAudioRecord.clearSource();
        BackendStandIn.seed(ONLINE_STATUS, "{\"errno\":0,\"data\":{\"is_online\":0}}");
        OnlineStateBusinessService.getInstance().refreshOnlineState();
        await(() -> !OnlineStatusManager.getInstance().isOnline());
        DriverInfoService.getInstance().logout(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The serving page opens for the order (status 2: waiting for the passenger, 4: to the destination). */
    private void serve(String oid, int status, int recordFlag) throws Exception {
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        base = base.endsWith("/") ? base : base + "/";
        BackendStandIn.seed(base + "dOrderTripInfo/index", "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-1\","
                + "\"order_list\":[{\"oid\":\"" + oid + "\",\"order_detail\":{\"oid\":\"" + oid + "\",\"status\":" + status + ","
                + "\"record_info\":{\"record_flag\":" + recordFlag + "}}}]}}");
        BackendStandIn.seed(base + "dBeginCharge/index", "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"order_status\":4}}");
        BackendStandIn.seed(base + "dFinishOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"order_status\":5}}");
        page = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, oid)).setup();
        await(() -> page.get().getController() != null);
        idle();
    }

    @Test
    public void aCallPausesTheServingRecordingAndItsEndResumesIt() throws Exception {
        serve("o1", 4, 1);
        assertTrue(AudioRecordHelper.getInstance().isRecording());
        assertTrue(AudioRecordHelper.getInstance().isReadyToStart());

        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());
        // a cache change during the call does not start the recording again
        BroadcastUtil.sendBroadcast(AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE);
        idle();
        assertFalse(AudioRecordService.getInstance().isRecording());

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(AudioRecordHelper.getInstance().isRecording());

        AudioRecordServingCacheManager.INSTANCE.onTravelEnd();
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());
    }

    @Test
    public void aRecordingExtendedPastTheTripStopsAfterItsSeconds() throws Exception {
        serve("o2", 4, 1);
        page.get().findViewById(R.id.serving_bottom_bar_slide).performClick();
        await(() -> page.get().isFinishing() && !AudioRecordHelper.getInstance().isRecording());

        NCheckVoiceRecordResponse.Data.RecordData extension = new NCheckVoiceRecordResponse.Data.RecordData();
        extension.orderId = "o2";
        extension.voiceRecordExtensionTime = 30L;
        AudioRecordServingCacheManager.INSTANCE.initExtendRecordCache(new ArrayList<>(Collections.singletonList(extension)));
        idle();
        assertTrue(AudioRecordHelper.getInstance().isRecording());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(AudioRecordHelper.getInstance().isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());
    }

    @Test
    public void theTripsRecordingWithItsSoundIsUploadedAtTheTripEnd() throws Exception {
        BackendStandIn.seed(AudioRecorderInitHelper.UPLOAD_PATH, "{\"errno\":0}");
        serve("o3", 2, 1);
        assertTrue(AudioRecordService.getInstance().isRecording());
        View slide = page.get().findViewById(R.id.serving_bottom_bar_slide);
        // the passenger gets in: the order's status changes and the recording goes on
        slide.performClick();
        await(() -> BackendStandIn.requests("dBeginCharge/index").stream().anyMatch(r -> r.body.contains("o3")));
        idle();
        Thread.sleep(1500);

        slide.performClick();
        await(() -> page.get().isFinishing() && !AudioRecordService.getInstance().isRecording());
        // this order's recording (an earlier test's upload may still arrive)
        String[] body = new String[1];
        await(() -> BackendStandIn.requests(AudioRecorderInitHelper.UPLOAD_PATH).stream()
                .anyMatch(r -> part(r.body, "oid").equals("o3") && (body[0] = r.body) != null));
        assertTrue(body[0], Long.parseLong(part(body[0], "duration")) > 0);
        // at least a second of the microphone's sound
        assertTrue(body[0].contains(new String(new char[32000]).replace('\0', 'v')));
    }

    @Test
    public void aRecordingKeptForARetryIsSentAgainWithItsOwnOrder() throws Exception {
        BackendStandIn.seed(AudioRecorderInitHelper.UPLOAD_PATH, "{\"errno\":0,\"retry\":1}");
        serve("v-61", 4, 1);
        Thread.sleep(300);
        page.get().findViewById(R.id.serving_bottom_bar_slide).performClick();
        await(() -> oidsOf("record_v-61_").size() == 1);
        page.pause().stop().destroy();
        BackendStandIn.seed(AudioRecorderInitHelper.UPLOAD_PATH, "{\"errno\":0}");
        serve("v-62", 4, 1);
        page.get().findViewById(R.id.serving_bottom_bar_slide).performClick();
        await(() -> oidsOf("record_v-61_").size() == 2);
        assertEquals(Arrays.asList("v-61", "v-61"), oidsOf("record_v-61_"));
    }

    private static List<String> oidsOf(String file) {
        return BackendStandIn.requests(AudioRecorderInitHelper.UPLOAD_PATH).stream()
                .filter(r -> r.body.contains(file)).map(r -> part(r.body, "oid")).collect(Collectors.toList());
    }

    /** The value of a multipart body's part. */
    private static String part(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^\r\n]*(\r\n[^\r\n]+)*\r\n\r\n([^\r\n]*)").matcher(body);
        return m.find() ? m.group(2) : "";
    }

    @Test
    public void anOrderNotMarkedForRecordingIsNotRecorded() throws Exception {
        serve("o4", 4, 0);
        Thread.sleep(200);
        idle();
        assertFalse(AudioRecordService.getInstance().isRecording());
    }

    @Test
    public void withoutAServingOrderNothingIsRecorded() {
        ServiceHub.getInstance().register(ServingApi.OrderSource.class, () -> null);
        BroadcastUtil.sendBroadcast(AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE);
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());
    }
}
