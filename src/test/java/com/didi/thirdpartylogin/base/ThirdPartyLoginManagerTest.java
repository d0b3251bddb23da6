package com.didi.thirdpartylogin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginManagerTest {

    /** A platform whose SDK answers through notifySuccess / notifyFailure, as a real one does. */
    static class PlatformLogin extends AbsThirdPartyLoginBase {
        final String name;
        boolean available = true;

        PlatformLogin(String name) {
            super("app-" + name);
            this.name = name;
        }

        @Override
        public String getType() {
            return name;
        }

        @Override
        public void login(Activity activity, ThirdPartyLoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                notifySuccess(data.getStringExtra("token"), data.getStringExtra("openid"));
            } else {
                notifyFailure(new Exception("cancelled"));
            }
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isAvailable() {
            return available;
        }
    }

    static class Recorder implements ThirdPartyLoginListener {
        final List<String> got = new ArrayList<>();

        @Override
        public void onSuccess(String accessToken, String openId) {
            got.add(accessToken + "/" + openId);
        }

        @Override
        public void onSuccess(ThirdPartyLoginResp resp) {
            got.add("resp");
        }

        @Override
        public void onFailure(Exception e) {
            got.add("fail:" + e.getMessage());
        }
    }

    @After
    public void tearDown() {
        ThirdPartyLoginManager.logins = null;
        ThirdPartyLoginManager.trackListener = null;
        ThirdPartyLoginManager.logListener = null;
    }

    @Test
    public void platformLoginAnswersTheListenerOnce() {
        List<String> log = new CopyOnWriteArrayList<>();
        ThirdPartyLoginManager.setLogListener(log::add);
        PlatformLogin wechat = new PlatformLogin("wechat");
        ThirdPartyLoginManager.addLogin(wechat);

        AbsThirdPartyLoginBase found = ThirdPartyLoginManager.findLogin("wechat");
        assertSame(wechat, found);
        Recorder recorder = new Recorder();
        found.login(null, recorder);
        found.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("token", "at-1").putExtra("openid", "oid-9"));
        found.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("token", "at-2").putExtra("openid", "oid-9"));

        assertEquals(Collections.singletonList("at-1/oid-9"), recorder.got);
        assertTrue(log.contains("addThirdPartyLogin :wechat"));
        assertTrue(log.contains("wechat获取成功"));
    }

    @Test
    public void unavailablePlatformsAreNotOfferedAndRefreshDropsThem() {
        PlatformLogin google = new PlatformLogin("google");
        PlatformLogin facebook = new PlatformLogin("facebook");
        ThirdPartyLoginManager.addLogin(google);
        ThirdPartyLoginManager.addLogin(facebook);
        ThirdPartyLoginManager.addLogin(null);
        facebook.available = false;

        assertNull(ThirdPartyLoginManager.findLogin("facebook"));
        assertTrue(ThirdPartyLoginManager.hasAvailableLogin());
        ThirdPartyLoginManager.refreshLogins();
        assertEquals(Collections.singletonList(google), ThirdPartyLoginManager.getLogins());

        google.available = false;
        assertFalse(ThirdPartyLoginManager.hasAvailableLogin());
        Recorder recorder = new Recorder();
        google.login(null, recorder);
        google.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("fail:cancelled"), recorder.got);
    }

    @Test
    public void trackingReportsThenTracksOffTheCallingThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<String> calls = new CopyOnWriteArrayList<>();
        Thread caller = Thread.currentThread();
        ThirdPartyLoginManager.setTrackListener(new ThirdPartyLoginTrackListener() {
            @Override
            public void onEvent(String eventId, AbsThirdPartyLoginBase login) {
                calls.add("event:" + eventId);
            }

            @Override
            public void onReport(AbsThirdPartyLoginBase login, String eventId, String eventName, Map<String, Object> otherInfo) {
                calls.add("report:" + eventId + ":" + eventName + ":" + otherInfo.get("step") + ":" + (Thread.currentThread() != caller));
            }

            @Override
            public void onTrack(AbsThirdPartyLoginBase login, String eventId, Map<String, Object> otherInfo) {
                calls.add("track:" + eventId);
                done.countDown();
            }
        });
        PlatformLogin wechat = new PlatformLogin("wechat");

        new ThirdTrackUtil("tone_p_x_third_ck", "login").put("step", 2).put("", "ignored").track(wechat);
        new ThirdTrackUtil("").track(wechat);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(2, calls.size());
        assertEquals("report:tone_p_x_third_ck:login:2:true", calls.get(0));
        assertEquals("track:tone_p_x_third_ck", calls.get(1));
    }
}
