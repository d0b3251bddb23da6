package com.didi.sdk.foundation.core.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager;
import com.didi.sdk.foundation.core.audiorecorder.api.IBusinessFunction;
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The audio record service records a served order through the microphone (Robolectric's AudioRecord)
 * to a file and stops when the order ends; without the microphone permission nothing is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Managers managers = new Managers();
    private File dir;

    @Before
    public void setUp() {
        AudioRecordService.getInstance().release();
        // the microphone gives 20 ms of audio every 20 ms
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
        dir = new File(app.getCacheDir(), "audio_test");
        IBusinessFunction.getInstance().register(
                new AudioRecordConfig().setCacheDir(dir).setSessionId("s1"), new Config(managers));
    }

    @After
    public void tearDown() {
        AudioRecordService.getInstance().release();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void servedOrderIsRecordedToAFileUntilItEnds() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        managers.serve(new Order("o-1", false));
        assertTrue(AudioRecordService.getInstance().isRecording());
        Thread.sleep(200);

        managers.serve(new Order("o-1", true));
        assertFalse(AudioRecordService.getInstance().isRecording());
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("record_s1_"));
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void withoutMicPermissionNothingIsRecordedAndTheCheckIsDenied() {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);

        managers.serve(new Order("o-2", false));
        assertFalse(AudioRecordService.getInstance().isRecording());
        assertTrue(dir.listFiles() == null || dir.listFiles().length == 0);

        final List<String> answers = new ArrayList<>();
        AudioRecordService.getInstance().checkMicPermission(3, null, new MicPermissionCheckCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
            }
        });
        assertEquals("[denied]", answers.toString());
    }

    static final class Order implements BizOrderServingManager.BizOrder {
        final String id;
        final boolean finished;

        Order(String id, boolean finished) {
            this.id = id;
            this.finished = finished;
        }

        @NonNull @Override public String getId() { return id; }
        @Override public int getBusinessId() { return 1; }
        @Override public boolean canRecord() { return true; }
        @Override public long getTargetDuration() { return 0; }
        @Override public boolean isCarpool() { return false; }
        @Override public boolean isOrderFinished() { return finished; }
        @Override public boolean isTripFinished() { return finished; }
    }

    /** The business side as the app hands it: order, online, login, view and upload managers. */
    static final class Managers implements AudioRecordBizManagers, BizOrderServingManager,
            AudioRecordBizManagers.BizOnlineStateManager, AudioRecordBizManagers.BizPassportManager,
            AudioRecordBizManagers.BizViewService, AudioRecordBizManagers.BizAudioUploader {
        final List<OrderOrStateChangedListener> orderListeners = new ArrayList<>();
        Order serving;

        void serve(Order order) {
            serving = order.finished ? null : order;
            for (OrderOrStateChangedListener l : new ArrayList<>(orderListeners)) {
                l.onOrderOrStateChanged(order);
            }
        }

        @NonNull @Override public BizPassportManager getBizPassportManager() { return this; }
        @NonNull @Override public BizOnlineStateManager getBizOnlineStateManager() { return this; }
        @NonNull @Override public BizOrderServingManager getBizOrderServingManager() { return this; }
        @NonNull @Override public BizViewService getBizViewService() { return this; }
        @NonNull @Override public BizAudioUploader getBizAudioUploader() { return this; }
        @Override public boolean isOrderServing() { return serving != null; }
        @Nullable @Override public BizOrder getServingOrder() { return serving; }
        @Override public void addOrderOrStateChangedListener(@NonNull OrderOrStateChangedListener l) { orderListeners.add(l); }
        @Override public void removeOrderOrStateChangedListener(@NonNull OrderOrStateChangedListener l) { orderListeners.remove(l); }
        @Override public boolean isOnline() { return true; }
        @Override public void addOnlineStateChangedListener(@NonNull OnlineStateChangedListener l) { }
        @Override public void removeOnlineStateChangedListener(@NonNull OnlineStateChangedListener l) { }
        @Override public boolean isLogin() { return true; }
        @Override public String getUserId() { return "d-1"; }
        @Override public String getUserPhone() { return "13800000000"; }
        @Override public String getUserToken() { return "t"; }
        @Override public void addLoginStateChangedListener(@NonNull LoginStateChangedListener l) { }
        @Override public void removeLoginStateChangedListener(@NonNull LoginStateChangedListener l) { }
        @Nullable @Override public BizDialog showDialog(@NonNull FragmentActivity page, String title, String content,
                String positiveText, @Nullable Runnable onPositive, String negativeText, @Nullable Runnable onNegative) { return null; }
        @Override public void showToast(String msg) { }
        @Nullable @Override public BizPermissionFloatCardView createPermissionFloatCardView(@NonNull Context context) { return null; }
        @Override public void upload(@NonNull String fileName, @NonNull Map<String, Object> requestParams, @Nullable UploadCallback callback) { }
    }

    static final class Config implements AudioRecordServiceConfig {
        private final Managers managers;

        Config(Managers managers) {
            this.managers = managers;
        }

        @NonNull @Override public Context getAppContext() { return RuntimeEnvironment.getApplication(); }
        @Override public boolean isDebuggable() { return true; }
        @Nullable @Override public FragmentActivity getTopActivity() { return null; }
        @NonNull @Override public AudioRecordBizManagers getBizManagers() { return managers; }
    }
}
