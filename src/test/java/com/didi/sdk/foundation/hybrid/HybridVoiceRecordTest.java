package com.didi.sdk.foundation.hybrid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.hybrid.module.VoiceBridgeModule;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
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

import java.util.function.BooleanSupplier;

import status.OnlineStatusManager;

/**
 * A hybrid page's customer-service voice during an order the serving page serves (the driver on
 * duty through the home page): the page's message pauses the order recording (the audio record
 * service the app registered) and goes out while it is paused; the recording goes on when the page
 * comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridVoiceRecordTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> home;
    private ActivityController<OrderServingActivity> serving;
    private ActivityController<FragmentActivity> page;

    @Before
    public void setUp() throws Exception {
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
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.seed("/dGetOnlineStatus/index", "{\"errno\":0,\"data\":{\"is_online\":1}}");
        BackendStandIn.seed("/kefu/voice/message", "{\"errno\":0,\"reply\":\"received\"}");
        DriverInfoService.getInstance().onLogin(1001L, "13800000001", "t-1");
        // the home page restores the duty state from the backend's answer
        home = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> OnlineStatusManager.getInstance().isOnline());
    }

    @After
    public void tearDown() throws InterruptedException {
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (serving != null) {
            serving.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        DiPushCenter.INSTANCE.release();
        TPushManager.getInstance().stopPush();
        AudioRecordServingCacheManager.INSTANCE.onTravelEnd();
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ShadowAudioRecord.clearSource();
        BackendStandIn.seed("/dGetOnlineStatus/index", "{\"errno\":0,\"data\":{\"is_online\":0}}");
        OnlineStateBusinessService.getInstance().refreshOnlineState();
        await(() -> !OnlineStatusManager.getInstance().isOnline());
        DriverInfoService.getInstance().logout(null);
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
    public void aPageVoiceMessagePausesTheOrderRecordingAndGoesOutWhileItIsPaused() throws Exception {
        // the serving page takes the recordable order from the backend
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        BackendStandIn.seed((base.endsWith("/") ? base : base + "/") + "dOrderTripInfo/index",
                "{\"errno\":0,\"travel_list\":{\"travel_id\":\"t-1\",\"order_list\":[{\"oid\":\"o1\","
                        + "\"order_detail\":{\"oid\":\"o1\",\"status\":4,\"record_info\":{\"record_flag\":1}}}]}}");
        serving = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent().putExtra(OrderServingActivity.PARAMS_OID, "o1")).setup();
        await(() -> AudioRecordService.getInstance().isRecording());

        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        HybridFragment web = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(HybridFragment.KEY_URL, "about:blank");
        web.setArguments(args);
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, web).commitNow();

        web.getWebView().getJavascriptBridge().invoke(VoiceBridgeModule.NAME, "sendVoiceMessage",
                "{\"text\":\"my passenger left a bag\"}", "cb-1");
        await(() -> !AudioRecordService.getInstance().isRecording()
                && !BackendStandIn.requests("/kefu/voice/message").isEmpty());
        assertTrue(BackendStandIn.requests("/kefu/voice/message").get(0).body.contains("my passenger left a bag"));

        page.pause().resume();
        await(() -> AudioRecordService.getInstance().isRecording());
    }
}
