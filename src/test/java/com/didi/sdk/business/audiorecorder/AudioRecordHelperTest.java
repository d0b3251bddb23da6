package com.didi.sdk.business.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.serving.ServingApi;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import status.OnlineStatusManager;

/**
 * The serving recording as the app runs it: with the driver on duty, the serving order list
 * reaching the order cache starts the record cache (AudioRecordServingCacheManager), whose start
 * broadcast records the serving order (the audio record service the app registered writes it to a
 * file); a phone call pauses it, the end of the call resumes it, the trip end stops it and the file
 * is uploaded to the backend, and a recording extended past the trip stops after its seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordHelperTest {

    private static final String ONLINE_STATUS = "/dGetOnlineStatus/index";

    private final Application app = RuntimeEnvironment.getApplication();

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
                return sizeInBytes;
            }
        });
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }

            @Override
            public String getDefaultBaseUrl() {
                return base + "/";
            }
        });
        DriverInfoService.getInstance().onLogin(1001L, "13800000001", "t-1");
        setOnDuty(true);
    }

    @After
    public void tearDown() throws InterruptedException {
        AudioRecordHelper.getInstance().performOnExitServingPage(false);
        AudioRecordManager.getInstance().stopRecord();
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServiceHub.getInstance().unregister(ServingApi.OrderSource.class);
        ShadowAudioRecord.clearSource();
        setOnDuty(false);
    }

    /** The duty state as the home page restores it: the backend's answer to dGetOnlineStatus. */
    private static void setOnDuty(boolean onDuty) throws InterruptedException {
        BackendStandIn.seed(ONLINE_STATUS, "{\"errno\":0,\"data\":{\"is_online\":" + (onDuty ? 1 : 0) + "}}");
        OnlineStateManager.getInstance().init();
        for (int i = 0; i < 200 && OnlineStatusManager.getInstance().isOnline() != onDuty; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("on duty: " + onDuty, OnlineStatusManager.getInstance().isOnline() == onDuty);
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The serving page takes the order and the order list reaches the cache. */
    private static void serve(String oid) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mRecordInfo = new RecordInfo(RecordInfo.FLAG_RECORDABLE);
        ServingUtil.startServing(order);
        OrderCache.getInstance().replaceOrders(new ArrayList<>(Collections.singletonList(order)));
        idle();
    }

    @Test
    public void aCallPausesTheServingRecordingAndItsEndResumesIt() {
        serve("o1");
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
    public void aRecordingExtendedPastTheTripStopsAfterItsSeconds() {
        serve("o1");
        AudioRecordServingCacheManager.INSTANCE.onTravelEnd();
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());

        NCheckVoiceRecordResponse.Data.RecordData extension = new NCheckVoiceRecordResponse.Data.RecordData();
        extension.orderId = "o1";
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
    public void theFinishedRecordingIsUploadedToTheBackend() throws InterruptedException {
        BackendStandIn.seed(AudioRecorderInitHelper.UPLOAD_PATH, "{\"errno\":0}");
        serve("o1");
        assertTrue(AudioRecordService.getInstance().isRecording());
        Thread.sleep(100);

        File dir = new File(app.getFilesDir(), "hh_audio_dir");
        String[] recording = dir.list();
        assertEquals(1, recording.length);
        AudioRecordServingCacheManager.INSTANCE.onTravelEnd();
        idle();
        assertFalse(AudioRecordService.getInstance().isRecording());
        List<BackendStandIn.Request> uploads = new java.util.ArrayList<>();
        for (int i = 0; i < 200 && (uploads.isEmpty() || dir.list().length > 0); i++) {
            Thread.sleep(25);
            idle();
            // an earlier test's upload may still arrive: only this recording's count
            uploads.clear();
            for (BackendStandIn.Request r : BackendStandIn.requests(AudioRecorderInitHelper.UPLOAD_PATH)) {
                if (r.body.contains("filename=\"" + recording[0] + "\"")) {
                    uploads.add(r);
                }
            }
        }
        assertEquals(1, uploads.size());
        String body = uploads.get(0).body;
        assertTrue(body, recording[0].startsWith("record_o1_"));
        assertTrue(body, body.matches("(?s).*name=\"oid\".*?\r\n\r\no1\r\n.*"));
        // the backend took it: the local file is gone
        assertEquals(0, dir.list().length);
    }

    @Test
    public void withoutAServingOrderNothingIsRecorded() {
        ServiceHub.getInstance().register(ServingApi.OrderSource.class, () -> null);
        BroadcastUtil.sendBroadcast(AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE);
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());
    }
}
