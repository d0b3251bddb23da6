package com.didi.sdk.business.audiorecorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.business.api.OrderProvider;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.serving.ServingApi;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The serving recording as the app starts it (AudioRecorderInitHelper): the record cache's start
 * broadcast records the serving order, a phone call pauses it, the end of the call resumes it and
 * leaving the serving page stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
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
        OrderProvider.Order order = () -> "o1";
        ServiceHub.getInstance().register(ServingApi.OrderSource.class, () -> order);
    }

    @After
    public void tearDown() {
        AudioRecordHelper.getInstance().performOnExitServingPage(false);
        AudioRecordManager.getInstance().stopRecord();
        ServiceHub.getInstance().unregister(ServingApi.OrderSource.class);
        ShadowAudioRecord.clearSource();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCallPausesTheServingRecordingAndItsEndResumesIt() {
        BroadcastUtil.sendBroadcast(AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE);
        idle();
        assertTrue(AudioRecordHelper.getInstance().isRecording());
        assertTrue(AudioRecordHelper.getInstance().isReadyToStart());

        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(AudioRecordHelper.getInstance().isRecording());

        BroadcastUtil.sendBroadcast(AudioRecordServingCacheManager.ACTION_ORDER_SERVING_ACTIVITY_FINISHED);
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());
    }

    @Test
    public void withoutAServingOrderNothingIsRecorded() {
        ServiceHub.getInstance().register(ServingApi.OrderSource.class, () -> null);
        BroadcastUtil.sendBroadcast(AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE);
        idle();
        assertFalse(AudioRecordHelper.getInstance().isRecording());
    }
}
